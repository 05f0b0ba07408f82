package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks given to it one at a time, in order, on another executor. Each task releases the
 * lock once done, holding {@link #monitor}, which starts the next one.
 */
public final class ReleasableLock implements Executor {
    public final Object monitor = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public ReleasableLock(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (this.monitor) {
            this.tasks.add(new ActionRunnable2(1, this, task));
            if (this.active == null) {
                release();
            }
        }
    }

    /** Starts the next queued task, if any; called holding {@link #monitor}. */
    public void release() {
        this.active = this.tasks.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
