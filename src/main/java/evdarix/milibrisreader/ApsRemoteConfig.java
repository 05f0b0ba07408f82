package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * The ad partner SDK's configuration, as last stored; a key it does not hold gives the default.
 */
public final class ApsRemoteConfig {
    private static final ApsRemoteConfig INSTANCE = new ApsRemoteConfig();

    private volatile JSONObject values = new JSONObject();

    public static ApsRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return values.optBoolean(key, defaultValue);
    }

    /** The integer under key in the given section, else the default. */
    public static Integer getConfigInteger(int defaultValue, String key, String section) {
        JSONObject part = INSTANCE.values.optJSONObject(section);
        return part == null ? defaultValue : part.optInt(key, defaultValue);
    }

    public void setValues(JSONObject values) {
        this.values = values;
    }
}
