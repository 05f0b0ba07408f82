/*
 * Runnable that an executor queues. cancel removes it from the executor's queue under the
 * executor's lock, and run simply runs the wrapped task.
 */
package evdarix.milibrisreader;

public final class ScheduledTask2 implements Cancellable, Runnable {

    public boolean cancelled;
    public TaskExecutor executor;
    public Runnable task;
    public long scheduledTime;

    @Override
    public final boolean cancel() {
        final TaskExecutor executor = this.executor;
        synchronized (executor) {
            // cancelled becomes true only if this task was still in the queue. A task that has
            // already left the queue reports false. executor must be set before cancel, because
            // synchronizing on null throws.
            return this.cancelled = executor.queue.remove(this);
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final void run() {
        // Does not check cancelled; it only relies on cancel having removed the task from the
        // queue.
        this.task.run();
    }
}
