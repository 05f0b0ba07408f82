/*
 * Wraps a non-null ListenableFuture2 and forwards every future operation, listener registration
 * and toString to it unchanged. The wrapper keeps no state of its own, so cancelling through it
 * acts directly on the delegate.
 */
package evdarix.milibrisreader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ForwardingFuture extends AbstractFutureBase {
    public final ListenableFuture2 delegate;

    public ForwardingFuture(ListenableFuture2 listenableFuture2) {
        listenableFuture2.getClass();
        this.delegate = listenableFuture2;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }
    @Override
    public final Object get(long j, TimeUnit timeUnit) {
        // The timed get declares no checked exceptions, so a timeout, interrupt or execution
        // failure from the delegate is rethrown as is through sneakyThrow, not wrapped.
        try {
            return this.delegate.get(j, timeUnit);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }
    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }
    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    // Rethrows any exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
