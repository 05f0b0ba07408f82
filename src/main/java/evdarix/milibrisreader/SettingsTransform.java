package evdarix.milibrisreader;

/**
 * Builds the crash-reporting settings from their JSON form.
 */
public interface SettingsTransform {
    SettingsData parseSettings(TimeProvider timeProvider, org.json.JSONObject json) throws org.json.JSONException;
}
