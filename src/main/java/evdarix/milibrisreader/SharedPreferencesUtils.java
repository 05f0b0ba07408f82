package evdarix.milibrisreader;

import android.content.SharedPreferences;

/** Preference reads of the consent SDK. */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    /** The stored string, or the default when the key is absent or holds another type. */
    public static String getString(SharedPreferences preferences, String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
