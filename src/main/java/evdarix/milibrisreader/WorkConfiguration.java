package evdarix.milibrisreader;

import androidx.work.Configuration;

/** WorkManager's settings as its schedulers read them: the library configuration and its tracer. */
public final class WorkConfiguration {
    public final Configuration configuration;
    public final Object tracer;

    public WorkConfiguration(Configuration configuration, Object tracer) {
        this.configuration = configuration;
        this.tracer = tracer;
    }

    /** How many work items the limited-slot schedulers take at once. */
    public int getMaxSchedulerLimit() {
        return configuration.getMaxSchedulerLimit();
    }
}
