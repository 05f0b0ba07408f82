package evdarix.milibrisreader;

/**
 * Counts down the pending parts of a job; when the last one is done the job finishes. Counting
 * below zero records an error instead; a cancelled counter no longer counts.
 */
public final class PendingCounter {
    public final Object lock = new Object();
    public final Runnable onFinished;
    public long remaining;
    public boolean cancelled;
    public Exception error;

    public PendingCounter(long remaining, Runnable onFinished) {
        this.remaining = remaining;
        this.onFinished = onFinished;
    }

    public void finish() {
        onFinished.run();
    }
}
