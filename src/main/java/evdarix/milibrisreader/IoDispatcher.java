/*
 * Forwards every dispatch to kotlinx Dispatchers.IO and reports itself as "Dispatchers.IO"; a
 * single INSTANCE is shared.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
public final class IoDispatcher extends ContextInterceptor {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // The caller's context is replaced by EmptyCoroutineContext, so only the runnable reaches
        // the IO dispatcher.
        kotlinx.coroutines.Dispatchers.getIO().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        kotlinx.coroutines.Dispatchers.getIO().dispatchYield(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final ContextInterceptor limitedParallelism(int i) {
        // Rejects a parallelism below 1 with IllegalArgumentException.
        LimitedDispatcherKt.checkParallelism(i);
        // A limit at or above the scheduler's MAX_POOL_SIZE cannot narrow anything, so the same
        // dispatcher is returned; smaller limits go to the base implementation.
        return i >= kotlinx.coroutines.scheduling.TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
