package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's started activities to tell whether it is in the foreground. */
public final class AppStateObserver extends StateObserverBase implements Application.ActivityLifecycleCallbacks {
    public static final AppStateObserver instance = new AppStateObserver();

    private int startedActivities;

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean hasForegroundActivity() {
        return this.startedActivities > 0;
    }

    private void update() {
        boolean now = hasForegroundActivity();
        if (now != this.foreground) {
            this.foreground = now;
            onForegroundChanged(now);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivities++;
        update();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedActivities = Math.max(0, this.startedActivities - 1);
        update();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
