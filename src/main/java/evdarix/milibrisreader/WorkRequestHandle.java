package evdarix.milibrisreader;

/**
 * A built work request as a screen holds it before handing it to {@link WorkManagerHolder}.
 */
public abstract class WorkRequestHandle extends WorkRequest {
    protected WorkRequestHandle(androidx.work.WorkRequest request) {
        super(request);
    }
}
