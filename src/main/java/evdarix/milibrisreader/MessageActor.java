package evdarix.milibrisreader;

/**
 * Consumes queued update messages one at a time in its scope; the consumer starts with the first
 * pending message.
 */
public class MessageActor {
    public final Object scope;
    public final Object queue;
    /** Holds the count of messages not yet consumed. */
    public final Object pendingCount;

    public MessageActor(Object scope, Object queue, Object pendingCount) {
        this.scope = scope;
        this.queue = queue;
        this.pendingCount = pendingCount;
    }
}
