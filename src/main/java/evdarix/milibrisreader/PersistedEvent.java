package evdarix.milibrisreader;

/**
 * An event kept in the local event store until it is uploaded: its row id, the transport it goes
 * through and the event itself.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final EventRecord record;

    public PersistedEvent(long id, TransportContext context, EventRecord record) {
        this.id = id;
        this.context = context;
        this.record = record;
    }
}
