/*
 * Implements the MediaQueueBuilder hooks for PendingFuture and FutureWaiter by sending every swap,
 * ordered write and compare-and-set through field updaters the caller passes in. The thread and
 * next updaters act on a FutureWaiter, while the stack, listeners and state updaters act on a
 * PendingFuture, so each must be built for the matching class and field.
 */
package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends MediaQueueBuilder {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stackUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;

    public AtomicUpdaterHelper(final AtomicReferenceFieldUpdater threadUpdater, final AtomicReferenceFieldUpdater nextUpdater, final AtomicReferenceFieldUpdater stackUpdater, final AtomicReferenceFieldUpdater listenersUpdater, final AtomicReferenceFieldUpdater stateUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stackUpdater = stackUpdater;
        this.listenersUpdater = listenersUpdater;
        this.stateUpdater = stateUpdater;
    }

    @Override
    public final FutureListener takeListeners(PendingFuture node) {
        // Detaches the whole listener chain in one atomic swap and leaves FutureListener.TOMBSTONE
        // in the field, so a second call returns TOMBSTONE rather than the chain.
        return (FutureListener) listenersUpdater.getAndSet(node, FutureListener.TOMBSTONE);
    }

    @Override
    public final FutureWaiter takeWaiters(PendingFuture node) {
        // Same pattern as takeListeners: the waiter stack is taken in one swap and replaced by
        // FutureWaiter.TOMBSTONE.
        return (FutureWaiter) stackUpdater.getAndSet(node, FutureWaiter.TOMBSTONE);
    }

    @Override
    public final void setNext(final FutureWaiter node, final FutureWaiter next) {
        // lazySet gives an ordered write that is cheaper than a volatile write but may not be seen
        // by other threads at once.
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(final FutureWaiter waiter, final Thread thread) {
        threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean compareAndSetValue(final PendingFuture node, final Object old, final Object newObj) {
        // Retries only while the field still reads as old; once it holds another value the method
        // returns false, so true means this call made the change.
        while (true) {
            if (this.stateUpdater.compareAndSet(node, old, newObj))
                return true;
            if (this.stateUpdater.get(node) == old) continue;
            return false;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(final PendingFuture node, final FutureWaiter old, final FutureWaiter newNext) {
        while (true) {
            if (this.stackUpdater.compareAndSet(node, old, newNext))
                return true;
            if (this.stackUpdater.get(node) == old) continue;
            return false;
        }
    }
}
