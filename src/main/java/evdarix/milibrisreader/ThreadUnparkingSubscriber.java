/*
 * Holds a target thread and a downstream subscriber; each item wakes the target through
 * LockSupport.unpark.
 */
package evdarix.milibrisreader;

import java.util.concurrent.locks.LockSupport;

/**
 * Unparks the blocked thread when notified from another thread.
 */
public final class ThreadUnparkingSubscriber extends SubscriberBase {
    /** The thread to signal. */
    public final Thread thread;
    public final Subscriber downstream;

    public ThreadUnparkingSubscriber(JobContext coroutineContext, Thread t, Subscriber subscriber) {
        super(coroutineContext, true);
        this.thread = t;
        this.downstream = subscriber;
    }

    @Override
    public final void onItem(Object state) {
        // A call made on the target thread itself issues no unpark, because that thread is already
        // running and an unpark would only store a permit for its next park.
        if (!Equality.areEqual(Thread.currentThread(), this.thread)) {
            LockSupport.unpark(this.thread);
        }
    }
}
