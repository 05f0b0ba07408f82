package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits at most one terminal signal to a MenuSink: the slot holds the resource to release, and
 * turns to DISPOSED on the first signal or on dispose, after which signals are dropped.
 */
public class DisposableEmitter extends AtomicReference<Object> implements DisposableHandle {
    public final MenuSink downstream;

    public DisposableEmitter(MenuSink downstream) {
        this.downstream = downstream;
    }

    public void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        Object previous = getAndSet(DisposedState.DISPOSED);
        if (previous == DisposedState.DISPOSED) {
            return;
        }
        try {
            downstream.onError(error);
        } finally {
            if (previous != null) {
                ((DisposableHandle) previous).dispose();
            }
        }
    }

    public void onComplete() {
        Object previous = getAndSet(DisposedState.DISPOSED);
        if (previous == DisposedState.DISPOSED) {
            return;
        }
        try {
            downstream.onComplete();
        } finally {
            if (previous != null) {
                ((DisposableHandle) previous).dispose();
            }
        }
    }

    @Override
    public void dispose() {
        Object previous = getAndSet(DisposedState.DISPOSED);
        if (previous != DisposedState.DISPOSED && previous != null) {
            ((DisposableHandle) previous).dispose();
        }
    }

    public boolean isDisposed() {
        return get() == DisposedState.DISPOSED;
    }
}
