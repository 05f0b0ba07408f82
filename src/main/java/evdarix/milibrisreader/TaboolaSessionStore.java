/*
 * Saves an API session id in shared preferences under a key suffixed per publisher id, together
 * with the time it was saved. saveSessionId reads the publisher id from preferences and returns
 * without writing when none is stored. saveSessionToPrefs then writes both values while holding
 * LOCK.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;

import com.cyratra.android.Taboola;

public abstract class TaboolaSessionStore {
    /**
     * Read from the SDK singleton when the class initializes, so that singleton must exist before
     * the class is first used.
     */
    public final static Context appContext = Taboola.getTBLImpl().getApplicationContext();
    public static final Object LOCK = new Object();

    public static void saveSessionId(String currentApiSessionId) {
        String publisherId = null;
        if (TextUtils.isEmpty(publisherId)) {
            publisherId = PrefsUtils.getString(appContext, "com.cyratra.android.CONFIGURATION_PUBLISHER_SHARED_PREFS_KEY", null);
        }

        if (TextUtils.isEmpty(publisherId)) {
            return;
        }

        saveSessionToPrefs(currentApiSessionId, publisherId);
    }

    private static void saveSessionToPrefs(String sessionId, String publisherId) {
        synchronized (LOCK) {
            // The PrefsUtils.keySuffix suffix gives each publisher its own session entry.
            String sessionKeyName = "com.cyratra.android.API_SESSION_SHARED_PREFS_KEY".concat(PrefsUtils.keySuffix(publisherId));
            Context appContext = TaboolaSessionStore.appContext;
            PrefsUtils.putString(appContext, sessionKeyName, sessionId);
            long epochMilliseconds = System.currentTimeMillis();
            String timestampKeyName = "com.cyratra.android.API_SESSION_TIMESTAMP_SHARED_PREFS_KEY".concat(PrefsUtils.keySuffix(publisherId));
            // With a null context the timestamp write is skipped, although the session id write
            // above has already run.
            if (appContext != null) {
                Context appCtx = appContext.getApplicationContext();
                // apply() writes asynchronously, so the timestamp may reach disk after this method
                // returns.
                appCtx.getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
                        .edit()
                        .putLong(timestampKeyName, epochMilliseconds)
                        .apply();
            }
        }
    }
}
