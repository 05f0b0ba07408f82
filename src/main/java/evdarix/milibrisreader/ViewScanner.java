package evdarix.milibrisreader;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** Scans the views of an activity for the social SDK's codeless events; the activity is held weakly. */
public final class ViewScanner {
    public final WeakReference<Activity> activityRef;

    public ViewScanner(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
