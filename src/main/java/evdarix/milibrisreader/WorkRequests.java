package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/** Builds plain one-time work requests. */
public final class WorkRequests {
    private WorkRequests() {
    }

    public static WorkItem oneTime(Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkBuilder(workerClass).build();
    }

    public static WorkItem oneTimeRequest(Class<? extends ListenableWorker> workerClass) {
        return oneTime(workerClass);
    }
}
