package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An executor without threads of its own: tasks wait in a queue until the calling thread drains
 * it, so a blocking call runs its callbacks on the thread that waits for it.
 */
public final class WaitingExecutor implements Executor {
    private static final Logger logger = Logger.getLogger(WaitingExecutor.class.getName());

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean shutdown;

    /**
     * Waits for a task, then runs it and every task queued after it.
     */
    public void waitAndDrain() throws InterruptedException {
        Runnable task = queue.take();
        while (task != null) {
            try {
                task.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Runnable threw exception", t);
            }
            task = queue.poll();
        }
    }

    /**
     * After shutdown, new tasks are refused.
     */
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public void execute(Runnable runnable) {
        if (shutdown) {
            throw new RejectedExecutionException("Executor is shut down");
        }
        queue.add(runnable);
    }
}
