package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities for the ad partner SDK, so it knows the one in front.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    public static ActivityMonitor instance;

    private WeakReference<Activity> current = new WeakReference<>(null);

    /** Takes the given context as the current activity when it is one. */
    public void attach(Context context) {
        if (context instanceof Activity) {
            current = new WeakReference<>((Activity) context);
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current.clear();
        }
    }
}
