package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The app's static helpers: those of {@link AppHelper}, and a few more for screens.
 */
public abstract class AppUtils extends AppHelper {

    /** True when the activity is finishing or already destroyed, so it must not start new work. */
    public static boolean isActivityClosing(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** Alerts on authors can reach the reader only while push notifications are enabled. */
    public static boolean isAuthorAlertsEnabled(Context context) {
        return isPushNotificationEnabled(context);
    }

    /** Lays the view out again, after a change of configuration or settings. */
    public static void refreshLayout(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
