package evdarix.milibrisreader;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A weak hold on an activity, so services tied to it do not keep it alive.
 */
public final class ActivityRef {
    public final WeakReference<Activity> activity;

    public ActivityRef(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
