package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the ad partner SDK's configuration. No ad server is reached: the configuration stored
 * under "amzn-dtb-config" is read, off the main thread.
 */
public final class ApsConfigFetcher {
    private ApsConfigFetcher() {
    }

    public static void fetch() {
        DtbExecutor.execute(() -> {
            String stored = (String) ApsPrefs.get(String.class, "amzn-dtb-config");
            if (stored == null) {
                return;
            }
            try {
                ApsRemoteConfig.getInstance().setValues(new JSONObject(stored));
            } catch (JSONException e) {
                DtbLog.error("Stored configuration is not valid JSON");
            }
        });
    }
}
