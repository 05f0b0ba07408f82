package evdarix.milibrisreader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A serial queue of named tasks: each runs after its delay and again after the delay its run
 * returns, until it returns -1.
 */
public final class WorkQueue {
    public final String name;
    public final ScheduledExecutorService executor;

    public WorkQueue(String name) {
        this.name = name;
        this.executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Runs task after delayNanos, then as long as it asks to run again. */
    public void schedule(NamedTask task, long delayNanos) {
        executor.schedule(() -> {
            long next = task.runOnce();
            if (next != -1L) {
                schedule(task, next);
            }
        }, delayNanos, TimeUnit.NANOSECONDS);
    }
}
