package evdarix.milibrisreader;

import androidx.work.OneTimeWorkRequest;

/** A built one-time work request, ready to be enqueued by {@link wh8}. */
public final class BuiltWorkRequest {
    public final OneTimeWorkRequest a;

    public BuiltWorkRequest(OneTimeWorkRequest request) {
        this.a = request;
    }
}
