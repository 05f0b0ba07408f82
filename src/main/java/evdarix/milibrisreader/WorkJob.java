package evdarix.milibrisreader;

/**
 * A built one-time job, ready for {@link WorkManagerHolder#enqueue}.
 */
public final class WorkJob extends WorkRequest {
    public WorkJob(androidx.work.WorkRequest request) {
        super(request);
    }
}
