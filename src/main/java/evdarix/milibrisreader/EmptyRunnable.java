package evdarix.milibrisreader;

/**
 * The runnable that does nothing, used where a task is required but no work is to be done.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // Nothing to run: this is the no-op task.
    }

    @Override
    public String toString() {
        return "EmptyRunnable";
    }
}
