/*
 * Bridges one-shot callbacks into a DisposableEmitter whose atomic state holds a DisposableHandle
 * or the DISPOSED marker. A success reaches downstream at most once, claimed by swapping that
 * state to DISPOSED.
 */
package evdarix.milibrisreader;

/**
 * Forwards success and failure callbacks to an emitter, completing it afterwards.
 */
public final class SuccessCallbackAdapter implements SuccessListener, FailureListener2 {
    
    public final DisposableEmitter emitter;

    public SuccessCallbackAdapter(DisposableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Exception e) {
        DisposableEmitter target = emitter;
        target.onError(e);
        target.onComplete();
    }

    @Override
    public void onSuccess(Object value) {
        DisposableEmitter target = emitter;
        Object current = target.get();
        DisposedState disposed = DisposedState.DISPOSED;
        // Already disposed: the value is dropped and only completion is signalled.
        if (current == disposed) {
            target.onComplete();
            return;
        }
        // getAndSet claims the emitter atomically. If another call swapped DISPOSED in first,
        // previous equals it and nothing is delivered.
        DisposableHandle previous = (DisposableHandle) target.getAndSet(disposed);
        DisposableHandle disposedHandle = disposed;
        if (previous != disposedHandle) {
            MenuSink observer = target.downstream;
            try {
                // A null value becomes a NullPointerException sent to onError instead of
                // onSuccess.
                if (value == null) {
                    observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                } else {
                    observer.onSuccess(value);
                }
            } finally {
                // The handle held before the swap is disposed even if downstream throws; null
                // means none was set.
                if (previous != null) {
                    previous.dispose();
                }
            }
        }
        // Reached on every path that does not return early, whether delivery happened or another
        // call claimed the emitter first.
        target.onComplete();
    }

}
