package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.Configuration;

/**
 * Settings the app and its SDKs run with: the app-wide values read when building ad requests
 * (ad-free mode, configuration, consent string and device id); an instance is the settings an SDK
 * is handed at start-up.
 */
public class AppSettings {
    public static boolean adFreeMode;
    public static Configuration configuration = AppConstants.appConfiguration;
    public static String consentString;
    public static String deviceId;
}
