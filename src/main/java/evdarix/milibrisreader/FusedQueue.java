package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * A subscription whose items the downstream may pull itself as from a queue, once both sides
 * agree on a fusion mode (1 = sync, 2 = async).
 */
public interface FusedQueue extends Subscription {
    /** Returns the fusion mode granted for the requested modes, 0 for none. */
    int requestFusion(int mode);

    /** Returns the next item, or null when none is ready. */
    Object poll();

    boolean isEmpty();

    void clear();
}
