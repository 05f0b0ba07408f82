package evdarix.milibrisreader;

import android.app.Activity;

/**
 * Closes an activity later, if it still should be closed by then.
 */
public final class ActivityCloser {
    public final Activity activity;
    public boolean shouldFinish;

    public ActivityCloser(Activity activity, boolean shouldFinish) {
        this.activity = activity;
        this.shouldFinish = shouldFinish;
    }
}
