package evdarix.milibrisreader;

/**
 * Dispatcher of coroutines: decides on which thread or pool a resumed coroutine runs.
 */
public abstract class ContextInterceptor {
    /** Runs the block in the given context, on this dispatcher's threads. */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Runs the block after the tasks already waiting, when the coroutine yields. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    /** Whether resuming in this context must go through {@link #dispatch}. */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    /** A view of this dispatcher running at most {@code parallelism} blocks at once. */
    public ContextInterceptor limitedParallelism(int parallelism) {
        return new SchedulerDispatcherBase.LimitedView(this, parallelism);
    }
}
