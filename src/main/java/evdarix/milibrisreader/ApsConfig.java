package evdarix.milibrisreader;

import org.json.JSONObject;

/** The bidder configuration of the APS mobile config service. */
public final class ApsConfig {
    private static ApsConfig instance;
    /** No file fetches or gives the remote bidder config, so it stays null. */
    private static JSONObject config;

    private ApsConfig() {
    }

    public static synchronized ApsConfig getInstance() {
        if (instance == null) {
            instance = new ApsConfig();
        }
        return instance;
    }

    public static synchronized JSONObject getConfig() {
        return config;
    }
}
