package evdarix.milibrisreader;

/** A built background work request, as WorkManager takes it. */
public abstract class WorkRequest {
    /** The request handed to WorkManager. */
    public final androidx.work.WorkRequest request;

    protected WorkRequest(androidx.work.WorkRequest request) {
        this.request = request;
    }
}
