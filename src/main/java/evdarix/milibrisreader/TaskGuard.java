package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks one after the other on an executor: each task, once finished (or thrown), lets the
 * next queued one start.
 */
public final class TaskGuard implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Object lock = new Object();
    public final Executor executor;
    private Runnable active;

    public TaskGuard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new ActionRunnable2(6, command, this, false));
            if (active == null) {
                finish();
            }
        }
    }

    /** Starts the next queued task, if any. */
    public void finish() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
