package evdarix.milibrisreader;

/**
 * Work counted down to zero by its parts, guarded by {@link #lock}: it completes once, when the
 * last part reports; a surplus report is kept as its error.
 */
public final class ExpiringWork {
    public final Object lock = new Object();
    public long counter;
    public boolean finished;
    public Throwable error;
    private final Runnable onComplete;

    public ExpiringWork(long counter, Runnable onComplete) {
        this.counter = counter;
        this.onComplete = onComplete;
    }

    /** Marks the work finished and runs its completion. */
    public void complete() {
        synchronized (lock) {
            if (finished) {
                return;
            }
            finished = true;
        }
        onComplete.run();
    }
}
