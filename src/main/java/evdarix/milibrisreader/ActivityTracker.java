package evdarix.milibrisreader;

import android.app.Activity;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

/** Remembers the activity on screen and when an activity was last resumed. */
public final class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();
    public static Reference currentActivity = new WeakReference<Activity>(null);

    public Date lastActivity;

    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        this.lastActivity = new Date();
    }
}
