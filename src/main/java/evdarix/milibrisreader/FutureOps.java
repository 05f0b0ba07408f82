package evdarix.milibrisreader;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Steps of a future chain on Guava's {@link Futures}. */
public final class FutureOps {
    private FutureOps() {}

    @SuppressWarnings("unchecked")
    public static ListenableFuture2 transformAsync(ListenableFuture2 input, AsyncFunction function, Executor executor) {
        return new Chained(Futures.transformAsync((ListenableFuture<Object>) input,
                value -> (ListenableFuture<Object>) function.apply(value), executor));
    }

    @SuppressWarnings("unchecked")
    public static ListenableFuture2 withTimeout(ListenableFuture2 input, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        return new Chained(Futures.withTimeout((ListenableFuture<Object>) input, time, unit, scheduler));
    }

    /** Completes as the future it follows does. */
    private static final class Chained extends AbstractFutureBase {
        Chained(ListenableFuture<Object> future) {
            setFuture(future);
        }
    }
}
