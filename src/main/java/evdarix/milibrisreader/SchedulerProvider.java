package evdarix.milibrisreader;

/** Provides the schedulers a component's streams run on: one for the work, one for delivering results. */
public class SchedulerProvider {
    public final TaskScheduler worker;
    public final TaskScheduler delivery;

    public SchedulerProvider(TaskScheduler worker, TaskScheduler delivery) {
        this.worker = worker;
        this.delivery = delivery;
    }
}
