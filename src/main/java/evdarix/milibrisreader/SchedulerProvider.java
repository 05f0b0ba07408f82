package evdarix.milibrisreader;

/** Provides the schedulers a component's streams run on. */
public interface SchedulerProvider {
}
