/*
 * A singleton dispatcher, named Dispatchers.Default, that hands tasks to a TaskScheduler. Normal
 * and yielding dispatches differ only in the flag value passed along. The static initializer sets
 * the scheduler to forward each task to kotlinx's Dispatchers.Default. The dispatcher refuses to
 * be closed.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultDispatcher extends SchedulerDispatcherBase {

    public static final DefaultDispatcher INSTANCE;
    public TaskScheduler scheduler;

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatchWithDefaults(this.scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatchWithDefaults(this.scheduler, runnable, 2);
    }

    @Override
    public final ContextInterceptor limitedParallelism(int i) {
        LimitedDispatcherKt.checkParallelism(i);
        // A limit at or above CORE_POOL_SIZE adds no cap beyond the pool itself, so the shared
        // instance is returned. Smaller limits get the base class's limited view.
        return i >= TasksKt.CORE_POOL_SIZE ? this : super.limitedParallelism(i);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // Each task is forwarded to kotlinx's default dispatcher with an empty coroutine context.
        defaultDispatcher.scheduler = task -> kotlinx.coroutines.Dispatchers.getDefault().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, task);
        INSTANCE = defaultDispatcher;
    }
}
