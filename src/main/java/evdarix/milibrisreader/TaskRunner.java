package evdarix.milibrisreader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

/**
 * Runs queued tasks on executors. Instances are merged holders, each user reading only the
 * fields of its own kind: the executor and scheduler of a future chain, the backend of a task
 * queue, the worker and work spec of a background job.
 */
public final class TaskRunner {
    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());

    public TaskExecutor executor;
    public ScheduledExecutorService scheduler;
    public FutureTracker tracker;
    public Object backend;
    public Object worker;
    public Object workSpec;
    public final java.util.ArrayDeque<Runnable> pending = new java.util.ArrayDeque<>();

    /** Runs the queued tasks in order until the queue is empty. */
    public void runPending() {
        Runnable task;
        while (true) {
            synchronized (pending) {
                task = pending.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    /** Queues the task and has the executor run the queue in order. */
    public void submit(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
        executor.execute(new ExecutorTask(this, 1));
    }
}
