package evdarix.milibrisreader;

/** Runs submitted tasks on its threads. */
public interface TaskScheduler {
    void submit(Runnable task);

    /** Hands the task to the scheduler; the flags only tell a plain dispatch from a yield. */
    static void dispatchWithDefaults(TaskScheduler scheduler, Runnable task, int flags) {
        scheduler.submit(task);
    }
}
