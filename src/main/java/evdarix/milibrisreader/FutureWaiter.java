package evdarix.milibrisreader;

import java.util.concurrent.locks.LockSupport;

/** A thread waiting for a pending future, linked to the next waiter of the same future. */
public final class FutureWaiter {
    public volatile Thread thread;
    public volatile FutureWaiter next;

    public FutureWaiter() {
        this.thread = Thread.currentThread();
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
