package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;


import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recommendation SDK's remote configuration: values by key, optionally overridden per page
 * type, kept in the app's preferences between runs. Listeners are told when a config is applied.
 */
public final class ConfigManager {
    private static final String PREFS = "tbl_config";
    private static final String KEY_CONFIG = "config";

    public Context context;
    public Object networkManager;
    public ConcurrentLinkedQueue pendingCallbacks;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private JSONObject config;

    /** Queues the callback of a pending load and reads the stored config if none is loaded yet. */
    public void loadConfig(Object callback) {
        if (pendingCallbacks == null) {
            pendingCallbacks = new ConcurrentLinkedQueue<>();
        }
        pendingCallbacks.add(callback);
        loadIfNeeded();
    }

    /** Reads the config stored by an earlier run, once. */
    public synchronized void loadIfNeeded() {
        if (config != null || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_CONFIG, null);
        if (stored == null) {
            return;
        }
        try {
            config = new JSONObject(stored);
        } catch (JSONException e) {
            prefs.edit().remove(KEY_CONFIG).apply();
        }
    }

    /** Stores and applies a config fetched from the server. */
    public synchronized void applyConfig(JSONObject newConfig) {
        config = newConfig;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_CONFIG, newConfig.toString()).apply();
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** The value for the key: the page type's own when it has one, else the global one. */
    private synchronized Object value(String pageType, String key) {
        if (config == null) {
            return null;
        }
        if (pageType != null) {
            JSONObject page = config.optJSONObject(pageType);
            if (page != null && page.has(key)) {
                return page.opt(key);
            }
        }
        return config.opt(key);
    }

    public boolean getBoolean(String pageType, String key, boolean defaultValue) {
        Object value = value(pageType, key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    /** Sets the key's value, for the page type when one is given, else globally. */
    public synchronized void setString(String pageType, String key, String value) {
        try {
            if (config == null) {
                config = new JSONObject();
            }
            JSONObject target = config;
            if (pageType != null) {
                target = config.optJSONObject(pageType);
                if (target == null) {
                    target = new JSONObject();
                    config.put(pageType, target);
                }
            }
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getString(String pageType, String key, String defaultValue) {
        Object value = value(pageType, key);
        return value == null ? defaultValue : value.toString();
    }

    public int getInt(int defaultValue, String key) {
        Object value = value(null, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getIntValue(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    /** Time limit of a serial fetch, in milliseconds. */
    public long getSerialFetchTimeout(long defaultValue) {
        Object value = value(null, "serialFetchTimeout");
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
