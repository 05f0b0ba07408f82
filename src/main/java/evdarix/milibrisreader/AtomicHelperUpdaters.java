/*
 * Supplies the atomic primitives behind the future's lock-free state by driving reflective field
 * updaters over the thread and next fields of FutureWaiter and the waiters, listeners and value
 * fields of FutureState. Plain stores use lazySet. The compare-and-set methods report either
 * success or a definite change of the field. The two get-and-set methods swap in a tombstone and
 * hand back the previous chain.
 */
package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelperUpdaters extends AtomicOps {
    /**
     * Each updater binds to a named field at class initialization; renaming a field or changing
     * its type or volatility makes newUpdater throw, and the class then fails to load.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater nextUpdater;
    public static final AtomicReferenceFieldUpdater waitersUpdater;
    public static final AtomicReferenceFieldUpdater listenersUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureWaiter.class, Thread.class, "thread");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureWaiter.class, FutureWaiter.class, "next");
        waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, FutureWaiter.class, "waiters");
        listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, ExecutionNode2.class, "listeners");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "value");
    }

    @Override
    public final void putThread(FutureWaiter waiter, Thread thread) {
        // lazySet is an ordered store without a full fence, so another thread may see the old
        // value for a short while.
        threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final void putNext(FutureWaiter waiter, FutureWaiter next) {
        nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final boolean casListeners(FutureState future, ExecutionNode2 expect, ExecutionNode2 update) {
        // A failed CAS is retried only while the field still holds expect, so false means the
        // field was seen holding some other value.
        while(true) {
            if (listenersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }

            if (listenersUpdater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override
    public final ExecutionNode2 getAndSetListeners(FutureState future) {
        ExecutionNode2 tombstone = ExecutionNode2.EMPTY;
        // After the swap the field holds the tombstone, so a later CAS that expects the old head
        // fails and only this caller receives the returned chain.
        return (ExecutionNode2)listenersUpdater.getAndSet(future, tombstone);
    }

    @Override
    public final FutureWaiter getAndSetWaiters(FutureState future) {
        FutureWaiter tombstone = FutureWaiter.TOMBSTONE;
        return (FutureWaiter)waitersUpdater.getAndSet(future, tombstone);
    }

    @Override
    public final boolean casWaiters(FutureState future, FutureWaiter expect, FutureWaiter update) {
        while(true) {
            if (waitersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }

            if (waitersUpdater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        while(true) {
            if (valueUpdater.compareAndSet(future, expect, update)) {
                return true;
            }

            if (valueUpdater.get(future) != expect) {
                return false;
            }
        }
    }
}
