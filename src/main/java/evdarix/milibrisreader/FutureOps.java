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

    /** Guava's transform: the future of the function applied to the input's value. */
    @SuppressWarnings("unchecked")
    public static ListenableFuture2 transform(ListenableFuture2 input, com.google.common.base.Function<Object, Object> function, Executor executor) {
        return new Chained(Futures.transform((ListenableFuture<Object>) input, function, executor));
    }

    /** Guava's catching: a failure of the given type is turned into a value by the fallback. */
    @SuppressWarnings("unchecked")
    public static <X extends Throwable> ListenableFuture2 catching(ListenableFuture2 input, Class<X> type, com.google.common.base.Function<? super X, Object> fallback, Executor executor) {
        return new Chained(Futures.catching((ListenableFuture<Object>) input, type, fallback, executor));
    }

    /** A future already done with the value: Guava's immediateFuture. */
    public static ListenableFuture2 immediate(Object value) {
        return new Chained(Futures.immediateFuture(value));
    }

    /** Tells the callback the future's outcome once it is done: Guava's addCallback. */
    @SuppressWarnings("unchecked")
    public static void addCallback(ListenableFuture2 future, FutureCallback callback, Executor executor) {
        Futures.addCallback((ListenableFuture<Object>) future, new com.google.common.util.concurrent.FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        }, executor);
    }

    /** Completes as the future it follows does. */
    private static final class Chained extends AbstractFutureBase {
        Chained(ListenableFuture<Object> future) {
            setFuture(future);
        }
    }
}
