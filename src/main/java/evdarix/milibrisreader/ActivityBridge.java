package evdarix.milibrisreader;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** Lets an ad session reach the activity it was opened from, without keeping it alive. */
public final class ActivityBridge {
    public final WeakReference<Activity> activity;

    public ActivityBridge(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
