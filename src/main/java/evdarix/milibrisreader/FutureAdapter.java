package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

import kotlin.jvm.functions.Function1;

/**
 * A future completed from a callback: by a stream it subscribed to, or by a resolver that is
 * handed the future and completes it when its work ends.
 */
public final class FutureAdapter extends AbstractFuture<Object> {
    public final Object source;

    public FutureAdapter(Object source) {
        this.source = source;
    }

    /** Runs the resolver with a new future; a resolver that throws fails the future. */
    public static FutureAdapter create(Function1<? super FutureAdapter, ?> resolver) {
        FutureAdapter future = new FutureAdapter(resolver);
        try {
            resolver.invoke(future);
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean completeExceptionally(Throwable error) {
        return setException(error);
    }
}
