/*
 * Contract for obtaining the Android context, preferences, session store, analytics client and
 * network client.
 */
package evdarix.milibrisreader;

import android.content.Context;

public interface AppDependencies {
    Context getContext();

    AppPreferences getPreferences();

    Diagnostics getSessionStore();

    AnalyticsClient getAnalytics();

    NetworkClient getNetworkClient();
}
