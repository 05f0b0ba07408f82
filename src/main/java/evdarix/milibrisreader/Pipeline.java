package evdarix.milibrisreader;

/**
 * Stage of the campaign fetch chain: runs {@link #previous} and then {@link #step} on the
 * scheduler. Built with the step last, the step is the fallback taken when the chain fails.
 */
public final class Pipeline {
    public final Object previous;
    public final Object step;
    public final TaskScheduler scheduler;
    public final boolean stepIsFallback;

    public Pipeline(Object previous, Object step, TaskScheduler scheduler) {
        this.previous = previous;
        this.step = step;
        this.scheduler = scheduler;
        this.stepIsFallback = false;
    }

    public Pipeline(Object previous, TaskScheduler scheduler, Object fallback) {
        this.previous = previous;
        this.step = fallback;
        this.scheduler = scheduler;
        this.stepIsFallback = true;
    }
}
