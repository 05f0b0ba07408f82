package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A handle that runs its cleanup action once, on the first {@link #dispose()}; later calls do
 * nothing.
 */
public final class SubscriptionHandle extends AtomicReference<Runnable> implements DisposableHandle {

    public SubscriptionHandle(Runnable onDispose) {
        super(onDispose);
    }

    @Override
    public void dispose() {
        Runnable action = getAndSet(null);
        if (action != null) {
            action.run();
        }
    }

    public boolean isDisposed() {
        return get() == null;
    }
}
