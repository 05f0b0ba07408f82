package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current inner subscription; disposing the slot disposes what it holds.
 */
public final class DisposableSlot extends AtomicReference<DisposableHandle> implements DisposableHandle {
    public final int kind;

    public DisposableSlot(int kind) {
        this.kind = kind;
    }

    @Override
    public void dispose() {
        DisposableHandle current = getAndSet(null);
        if (current != null) {
            current.dispose();
        }
    }
}
