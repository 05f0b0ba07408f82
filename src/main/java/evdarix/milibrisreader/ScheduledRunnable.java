package evdarix.milibrisreader;

/**
 * A recurring tick of a task scheduled through an {@link ExecutorHolder}: each tick hands the task
 * to the holder's executor, and a failure of the task fails the completer's future. Kind 0 ticks at
 * a fixed rate and also rethrows the failure on the executor; kind 2 ticks with a fixed delay.
 */
public final class ScheduledRunnable implements Runnable {
    public final ExecutorHolder holder;
    public final Runnable task;
    public final CrossLinkCallback completer;
    public final int kind;

    public ScheduledRunnable(ExecutorHolder holder, Runnable task, CrossLinkCallback completer, int kind) {
        this.holder = holder;
        this.task = task;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.executor.execute(new CallbackRunnable2(task, completer, kind == 0 ? 0 : 1));
    }
}
