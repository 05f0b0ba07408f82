package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/**
 * Builds the one-time request of a worker that takes no input.
 */
public final class WorkRequestFactory {
    private WorkRequestFactory() {
    }

    public static WorkRequest workRequestFor(Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkBuilder(workerClass).build();
    }
}
