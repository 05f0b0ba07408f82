package evdarix.milibrisreader;

import androidx.work.OneTimeWorkRequest;

/** A built request that runs its worker once. */
public final class WorkItem extends WorkRequestHandle {
    public WorkItem(OneTimeWorkRequest request) {
        super(request);
    }

    /** The request as WorkManager takes it for unique work. */
    public OneTimeWorkRequest oneTimeRequest() {
        return (OneTimeWorkRequest) request;
    }
}
