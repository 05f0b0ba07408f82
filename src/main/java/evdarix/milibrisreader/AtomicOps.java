package evdarix.milibrisreader;

/** Atomic updates of a {@link FutureState}'s value, listener stack and waiter stack. */
public abstract class AtomicOps {
    public abstract void putThread(FutureWaiter waiter, Thread thread);

    public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

    public abstract boolean casListeners(FutureState future, ExecutionNode2 expect, ExecutionNode2 update);

    public abstract ExecutionNode2 getAndSetListeners(FutureState future);

    public abstract FutureWaiter getAndSetWaiters(FutureState future);

    public abstract boolean casWaiters(FutureState future, FutureWaiter expect, FutureWaiter update);

    public abstract boolean casValue(FutureState future, Object expect, Object update);
}
