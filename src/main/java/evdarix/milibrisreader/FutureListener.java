package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A listener registered on a future: once the future is done, it runs its callback. Pending
 * listeners are kept as a linked list (newest first), each with the executor to run on.
 */
public final class FutureListener implements Runnable {
    /** Marks a listener list that has been taken: listeners added later run at once. */
    public static final FutureListener TOMBSTONE = new FutureListener(0, null, null);

    public final int variant;
    public final Future<?> future;
    public final Object callback;
    public Executor executor;
    public FutureListener next;

    public FutureListener(int variant, Future<?> future, Object callback) {
        this.variant = variant;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        ((Runnable) callback).run();
    }
}
