package evdarix.milibrisreader;

import android.app.Activity;

/**
 * The app's screen openers (search, deep links...), inherited from the app's helper; an instance
 * also stands for the activity an ad measurement session runs in.
 */
public final class ActivityHelper extends fr.fentefen.lefigarov3.utils.ActivityHelper {
    public final Activity activity;
    public final int kind;

    public ActivityHelper(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
