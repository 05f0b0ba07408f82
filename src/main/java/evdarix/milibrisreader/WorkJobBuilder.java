package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/**
 * Builds a one-time job for a worker class, with the input set on {@link #spec}.
 */
public final class WorkJobBuilder {
    public final WorkJobSpec spec = new WorkJobSpec();
    private final OneTimeWorkBuilder builder;

    public WorkJobBuilder(Class<? extends ListenableWorker> workerClass) {
        this.builder = new OneTimeWorkBuilder(workerClass);
    }

    public WorkJob build() {
        builder.workSpec.input = spec.input;
        return new WorkJob(builder.build().request);
    }
}
