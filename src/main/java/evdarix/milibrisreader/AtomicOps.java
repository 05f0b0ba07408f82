package evdarix.milibrisreader;

/** Atomic updates of a {@link FutureState}'s value, listener stack and waiter stack. */
public abstract class AtomicOps {
    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract boolean casListeners(FutureState future, ExecutionNode2 expect, ExecutionNode2 update);

    public abstract ExecutionNode2 getAndSetListeners(FutureState future);

    public abstract WaiterNode getAndSetWaiters(FutureState future);

    public abstract boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract boolean casValue(FutureState future, Object expect, Object update);
}
