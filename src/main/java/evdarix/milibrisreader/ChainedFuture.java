/*
 * Completes a catching future chain: a normal result is passed straight to set, and on failure the
 * stored object is cast to FallbackFunction and applied to the throwable.
 */
package evdarix.milibrisreader;

public final class ChainedFuture extends CatchingFutureBase {
    public ChainedFuture(ListenableFuture2 function, Class superClass, Object type) {
        super(function, superClass, type);
    }

    @Override public final void handleResult(Object obj) {
        set(obj);
    }

    @Override public final Object applyFallback(Object obj, Throwable exc) {
        return (((FallbackFunction) obj).apply(exc));
    }
}
