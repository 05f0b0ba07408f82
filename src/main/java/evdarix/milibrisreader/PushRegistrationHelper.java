/*
 * Tracks push-registration analytics, using the activity's Intent extras as state.
 * attemptRegisterPush stores the requesting location and logs the attempt, and
 * reportRegistrationResult consumes that extra to log success or failure. After each result, the
 * stored global notification preference is compared with the system setting and then synced to it.
 * Permission callbacks enter through handlePermissionResult.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class PushRegistrationHelper
{
    public static final MediaBrowserConnector analyticsLogger = new MediaBrowserConnector();

    /**
     * The location extra is written only on the first attempt, so repeated calls keep the original
     * location and log one attempt per intent. If notifications are already enabled, success is
     * reported immediately, which also clears the extra.
     */
    public static void attemptRegisterPush (androidx.fragment.app.FragmentActivity activity, String location) {
        if (activity == null) return;
        if (AppUtils.isActivityClosing(activity)) return;
        if (!activity.getIntent().hasExtra("pushRegistrationAnalytics.location")){
            activity.getIntent().putExtra("pushRegistrationAnalytics.location", location);
            Bundle bundle = new Bundle();
            bundle.putString("location", location);
            AnalyticsTracker.trackEvent(bundle, "AttemptRegisterPush");
        }

        if (AppUtils.areNotificationsEnabled(activity)) {
            reportRegistrationResult(activity, true);
        }
    }

    /**
     * Returns silently when no location is pending, so each stored attempt produces at most one
     * result event. Both the location and permissionRequested extras are removed before logging.
     */
    public static void reportRegistrationResult(Activity activity, boolean success) {
        if (activity == null || !activity.getIntent().hasExtra("pushRegistrationAnalytics.location")) {
            return;
        }
        String location = activity.getIntent().getStringExtra("pushRegistrationAnalytics.location");
        activity.getIntent().removeExtra("pushRegistrationAnalytics.location");
        activity.getIntent().removeExtra("pushRegistrationAnalytics.permissionRequested");
        String eventName = success ? "RegisterPushSuccess" : "RegisterPushFailure";
        Bundle bundle = new Bundle();
        bundle.putString("location", location);
        AnalyticsTracker.trackEvent(bundle, eventName);
        unregisterPushIfDisabled(activity);
    }

    /**
     * UnregisterPush is logged only when a stored preference exists and is true while the system
     * now reports notifications disabled. The preference is then overwritten with the current
     * system state, so the event does not repeat on the next check.
     */
    public static void unregisterPushIfDisabled (Context context){
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
        boolean enabled = AppUtils.areNotificationsEnabled(context);
        if (sharedPreferences.contains("fr.fentefen.lefigarov3.data.global_notification_settings")
            && sharedPreferences.getBoolean("fr.fentefen.lefigarov3.data.global_notification_settings", false) && !enabled) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "System");
            AnalyticsTracker.trackEvent(bundle,"UnregisterPush");
        }
        sharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.data.global_notification_settings", enabled).apply();
    }

    /**
     * Only request code 12810 is handled. Success needs a nonempty result whose first entry is 0,
     * the granted value, and notifications enabled system-wide; an empty array counts as failure.
     */
    public static void handlePermissionResult (ComponentHost componentHost, int requestCode, int[] grantResults) {
        if (requestCode == 12810) {
            boolean granted = grantResults.length > 0 && grantResults[0] == 0 && AppUtils.areNotificationsEnabled(componentHost);
            reportRegistrationResult(componentHost, granted);
        }
    }
}
