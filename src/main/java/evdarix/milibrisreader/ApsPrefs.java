package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad partner SDK's stored values, in the shared preferences of the registered app context.
 */
public final class ApsPrefs {
    private static ApsPrefs instance;

    private final SharedPreferences prefs;

    private ApsPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Null until the SDK has an app context. */
    public static synchronized ApsPrefs getInstance() {
        if (instance == null && ApsRegistration.appContext != null) {
            instance = new ApsPrefs(ApsRegistration.appContext.getSharedPreferences("com.amazon.device.ads", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The stored value of the given type (String, Boolean, Integer or Long), or null. */
    public static Object get(Class<?> type, String key) {
        ApsPrefs prefs = getInstance();
        if (prefs == null || !prefs.prefs.contains(key)) {
            return null;
        }
        if (type == Boolean.class) {
            return prefs.prefs.getBoolean(key, false);
        } else if (type == Integer.class) {
            return prefs.prefs.getInt(key, 0);
        } else if (type == Long.class) {
            return prefs.prefs.getLong(key, 0L);
        }
        return prefs.prefs.getString(key, null);
    }

    public static void put(Object value, String key) {
        ApsPrefs prefs = getInstance();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value != null ? value.toString() : null);
        }
        editor.apply();
    }

    /** Stores the registered app key. */
    public static void sync() {
        if (ApsRegistration.appKey != null) {
            put(ApsRegistration.appKey, "amzn-dtb-app-key");
        }
    }

    /** The id of the SDK's last session, or null. */
    public static String getSessionValue() {
        return (String) get(String.class, "amzn-dtb-session-id");
    }
}
