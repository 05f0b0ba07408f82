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

    /** Tasks of the runner's queues, each due at its next execute time. */
    public final java.util.ArrayList<RunnerTask> readyTasks = new java.util.ArrayList<>();

    /**
     * The first due task, taken off the ready list; waits, holding this runner's monitor as the
     * caller does, until one is due. Null when no task is left.
     */
    public RunnerTask awaitTaskToRun() {
        while (!readyTasks.isEmpty()) {
            long now = System.nanoTime();
            long waitNanos = Long.MAX_VALUE;
            for (RunnerTask task : readyTasks) {
                long delay = task.nextExecuteNanoTime - now;
                if (delay <= 0L) {
                    readyTasks.remove(task);
                    return task;
                }
                waitNanos = Math.min(waitNanos, delay);
            }
            try {
                wait(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Runs the task once; a task asking to run again goes back on the ready list when due. */
    public void runTask(RunnerTask task) {
        long delayNanos = task.runOnce();
        if (delayNanos != -1L) {
            synchronized (this) {
                task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
                readyTasks.add(task);
                notifyAll();
            }
        }
    }
}
