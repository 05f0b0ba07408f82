package evdarix.milibrisreader;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Runs a task and logs what it throws before passing it on, so a failing scheduled task is seen. */
public final class SafeRunnable implements Runnable {
    private static final Logger LOG = Logger.getLogger(SafeRunnable.class.getName());

    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException | Error e) {
            LOG.log(Level.SEVERE, "Exception while executing runnable " + task, e);
            throw e;
        }
    }
}
