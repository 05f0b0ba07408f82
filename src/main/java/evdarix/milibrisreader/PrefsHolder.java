package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

/**
 * Holds the measurement SDK's default preferences, set once when it starts, and gives the ads
 * SDK the WebView cookie store.
 */
public final class PrefsHolder {

    /** Default preferences of the measurement SDK; null until it starts. */
    public static SharedPreferences preferenceManager;

    /** Whether the SDK preferences hold the key; fails when they are not set yet. */
    public static boolean hasKey(String key) {
        SharedPreferences prefs = preferenceManager;
        if (prefs == null) {
            Equality.throwUninitialized("preferenceManager");
        }
        return prefs.contains(key);
    }

    /** The WebView cookie store, or null where no WebView can be loaded. */
    public static CookieManager cookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
