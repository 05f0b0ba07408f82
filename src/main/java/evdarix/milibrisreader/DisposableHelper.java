package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets, replaces and disposes the upstream an operator holds in its reference, with
 * {@link DisposedState#DISPOSED} marking a disposed one (RxJava's DisposableHelper).
 */
public final class DisposableHelper {
    public static final DisposableHandle DISPOSED = DisposedState.DISPOSED;

    private DisposableHelper() {
    }

    public static boolean isDisposed(DisposableHandle d) {
        return d == DISPOSED;
    }

    /** Sets the upstream when none is set yet; otherwise disposes the new one and reports it. */
    public static boolean setOnce(AtomicReference<DisposableHandle> field, DisposableHandle d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                ErrorHandler.report(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** Puts d in place of the current upstream without disposing that; d is disposed if the field already is. */
    public static boolean replace(AtomicReference<DisposableHandle> field, DisposableHandle d) {
        while (true) {
            DisposableHandle current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Disposes the current upstream once and marks the field disposed. */
    public static boolean dispose(AtomicReference<DisposableHandle> field) {
        DisposableHandle current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }
}
