package evdarix.milibrisreader;

/**
 * Work that completes once it has been counted down to zero; the counter, the finished flag and
 * any error are guarded by {@link #lock}.
 */
public final class CountdownWork {
    public final Object lock = new Object();
    public long counter;
    public boolean finished;
    public Throwable error;
    private final Runnable onComplete;

    public CountdownWork(long counter, Runnable onComplete) {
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
