package evdarix.milibrisreader;

import android.app.Application;
import android.content.Context;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import java.util.Map;

/**
 * Entry point of the app's statistics: numbered events go to the stats manager, and the tracker
 * session follows the consent state.
 */
public final class Analytics2 {
    /** Whether page-view tracking is allowed; set from the consent state when the app starts. */
    public static boolean enabled;
    /** Whether ads go through the unified ad SDK. */
    public static boolean unifiedSdkEnabled;

    private Analytics2() {
    }

    /** Sends the numbered statistics event with its parameters. */
    public static void trackEvent(Context context, int eventId, Map params) {
        StatsManager.handleStat(context, eventId, params);
    }

    /** Opens the tracker session, before the consent state is known. */
    public static void prepare(Application app) {
        AnalyticsHelper.startSession();
    }

    /** Applies the consent state read at start-up to the trackers. */
    public static void initialize(Application app) {
        enabled = AnalyticsTracker3.enabled;
        AnalyticsHelper.updateTracking();
        AnalyticsTracker.INSTANCE.setUserProperties(app);
    }

    public static void trackLogin(Context context) {
        AnalyticsTracker.INSTANCE.setUserProperties(context);
    }

    public static void onUserLoggedOut(Context context) {
        AnalyticsTracker.INSTANCE.setUserProperties(context);
    }
}
