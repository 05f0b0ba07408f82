package evdarix.milibrisreader;

import androidx.work.OneTimeWorkRequest;

/** A built one-time work request, ready to be enqueued by {@link AppWorkManager}. */
public final class BuiltWorkRequest {
    public final OneTimeWorkRequest a;

    public BuiltWorkRequest(OneTimeWorkRequest request) {
        this.a = request;
    }
}
