package evdarix.milibrisreader;

import java.util.ArrayDeque;

/**
 * The event loop of the current thread as coroutines resumed in place see it: it counts its users
 * (unconfined ones in the high 32 bits) and queues the resumptions made while one is running, so
 * they run one after another instead of nesting.
 */
public abstract class Subscriber {
    public long useCount;
    private ArrayDeque<Runnable> unconfinedQueue;

    private static long delta(boolean unconfined) {
        return unconfined ? 1L << 32 : 1L;
    }

    public final void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public final void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    public final void dispatchUnconfined(Runnable task) {
        if (unconfinedQueue == null) {
            unconfinedQueue = new ArrayDeque<>();
        }
        unconfinedQueue.addLast(task);
    }

    /** Runs the next queued resumption; false when none is left. */
    public final boolean processUnconfinedEvent() {
        Runnable task = unconfinedQueue == null ? null : unconfinedQueue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
