package evdarix.milibrisreader;

/** Holds the event store and the upload scheduler that pending events are scheduled on. */
public final class WorkInitializer {
    public final EventStore store;
    public final EventScheduler scheduler;

    public WorkInitializer(EventStore store, EventScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
