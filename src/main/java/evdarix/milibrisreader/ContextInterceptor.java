package evdarix.milibrisreader;

/**
 * Dispatcher of coroutines: kotlinx's CoroutineDispatcher, deciding on which thread or pool a resumed
 * coroutine runs.
 */
public abstract class ContextInterceptor extends kotlinx.coroutines.CoroutineDispatcher {
    /** A view of this dispatcher running at most {@code parallelism} blocks at once. */
    @Override
    public ContextInterceptor limitedParallelism(int parallelism) {
        return new SchedulerDispatcherBase.LimitedView(this, parallelism);
    }
}
