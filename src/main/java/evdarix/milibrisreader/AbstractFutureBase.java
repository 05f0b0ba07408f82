package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Future;

/**
 * Base of the app's futures, on Guava's {@link AbstractFuture}: a result, failure or cancellation
 * set once, with listeners run when it completes.
 */
public abstract class AbstractFutureBase extends AbstractFuture<Object> implements ListenableFuture2<Object> {

    /** Cancels related when this future was cancelled, interrupting it if this one was interrupted. */
    protected final void propagateCancellation(Future<?> related) {
        if (related != null && isCancelled()) {
            related.cancel(wasInterrupted());
        }
    }
}
