package evdarix.milibrisreader;

import androidx.work.OneTimeWorkRequest;

/** A built one-time work request, ready to be enqueued by {@link wh8}. */
public final class wc5 {
    public final OneTimeWorkRequest a;

    public wc5(OneTimeWorkRequest request) {
        this.a = request;
    }
}
