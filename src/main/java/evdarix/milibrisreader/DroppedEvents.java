package evdarix.milibrisreader;

/**
 * How many logged events were dropped for one reason (reason codes as the log server knows them).
 */
public final class DroppedEvents {
    public final long eventsDroppedCount;
    public final int reason;

    public DroppedEvents(long eventsDroppedCount, int reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
