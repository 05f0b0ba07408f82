package evdarix.milibrisreader;

import java.util.concurrent.locks.LockSupport;

/** A thread waiting for a pending future, linked to the next waiter of the same future. */
public final class FutureWaiter {
    public volatile Thread thread;
    public volatile FutureWaiter next;

    /** Marks a waiter stack that has been released: no thread waits any more. */
    public static final FutureWaiter TOMBSTONE = new FutureWaiter(null);

    public FutureWaiter() {
        this.thread = Thread.currentThread();
    }

    public FutureWaiter(Thread thread) {
        this.thread = thread;
    }

    /** Wakes the waiting thread, if it is still waiting. */
    public void unpark() {
        Thread waiting = thread;
        if (waiting != null) {
            thread = null;
            LockSupport.unpark(waiting);
        }
    }
}
