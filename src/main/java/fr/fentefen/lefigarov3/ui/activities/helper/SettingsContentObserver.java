/*
 * Re-applies the screen orientation of an activity through UtilsBase.defineOrientation each time
 * the observed content changes. The activity is held weakly so that it can still be collected;
 * with the one-argument constructor, or once the activity is gone, changes do nothing.
 */
package fr.fentefen.lefigarov3.ui.activities.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.lang.ref.WeakReference;

public class SettingsContentObserver extends ContentObserver {

    WeakReference<Activity> mWeakActivity;
    public SettingsContentObserver(Handler handler) {
        super(handler);
    }

    public SettingsContentObserver( Handler handler, Activity activity) {
        super(handler);
        mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning true means onChange also runs for changes this observer notified itself.
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Activity a = mWeakActivity != null ? mWeakActivity.get() : null;
        if (a != null) {
            UtilsBase.defineOrientation(a);
        }
    }
}
