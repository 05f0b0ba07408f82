package evdarix.milibrisreader;

/**
 * A task scheduled on a serial executor that can be cancelled until it starts; a cancelled task
 * never runs.
 */
public final class ManagedRunnable implements Runnable {
    public final Runnable task;
    public volatile boolean isCancelled;
    public volatile boolean hasStarted;

    public ManagedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!isCancelled) {
            hasStarted = true;
            task.run();
        }
    }
}
