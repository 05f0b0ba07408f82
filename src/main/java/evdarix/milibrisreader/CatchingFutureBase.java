package evdarix.milibrisreader;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;

/**
 * A future that takes the value of its input, or, when the input fails with an error of
 * {@link #exceptionType}, the value {@link #applyFallback} gives from {@link #fallback}.
 */
public abstract class CatchingFutureBase extends PropagatingFuture implements Runnable {
    public ListenableFuture2 inputFuture;
    public Class exceptionType;
    public Object fallback;

    public CatchingFutureBase(ListenableFuture2 inputFuture, Class exceptionType, Object fallback) {
        this.inputFuture = inputFuture;
        this.exceptionType = exceptionType;
        this.fallback = fallback;
        inputFuture.addListener(this, MoreExecutors.directExecutor());
    }

    @Override
    public final void run() {
        ListenableFuture2 input = inputFuture;
        Class type = exceptionType;
        Object fallbackValue = fallback;
        if (input == null || type == null || fallbackValue == null || isCancelled()) {
            return;
        }
        inputFuture = null;
        if (input.isCancelled()) {
            setFuture(input);
            return;
        }
        Object value = null;
        Throwable error = null;
        try {
            value = input.get();
        } catch (ExecutionException e) {
            error = e.getCause() == null ? e : e.getCause();
        } catch (Throwable t) {
            error = t;
        }
        if (error == null) {
            set(value);
            return;
        }
        if (!type.isInstance(error)) {
            setException(error);
            return;
        }
        try {
            handleResult(applyFallback(fallbackValue, error));
        } catch (Throwable t) {
            setException(t);
        } finally {
            exceptionType = null;
            fallback = null;
        }
    }

    /** Takes the value the fallback gave. */
    public abstract void handleResult(Object result);

    /** Applies the fallback to the input's error. */
    public abstract Object applyFallback(Object fallback, Throwable error);
}
