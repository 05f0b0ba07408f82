package evdarix.milibrisreader;

import android.content.Context;

/** Values the recommendation SDK keeps between runs, in its own preferences file. */
public final class PrefsUtils {
    private static final String PREFS = "com.cyratra.android.SHARED_PREFERENCES_KEY";

    private PrefsUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Per-publisher ending of a key, so publishers keep separate values. */
    public static String keySuffix(String publisherId) {
        return "_" + publisherId;
    }
}
