package evdarix.milibrisreader;

/**
 * A subscription whose items the downstream may pull itself as from a queue, once both sides agree
 * on a fusion mode.
 */
public interface QueueSubscription extends Subscription {
    /** Returns the fusion mode granted for the requested modes, 0 for none. */
    int requestFusion(int mode);

    boolean offer(Object item);

    /** Returns the next item, or null when none is ready. */
    Object poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
