package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;

import java.util.HashMap;

/**
 * Process-wide state of ads and weather. It extends AppConstants, so the configuration, the
 * signed-in user and the switches kept there are read through it as well.
 */
public abstract class AppState extends AppConstants {
    /** True when the configuration turns on the lighter ad mode for subscribers. */
    public static boolean premiumAdsMode;
    public static boolean subscriptionExpired;
    /** The IAB TCF consent string and purpose consents given in the consent screens. */
    public static String gdprConsentString;
    public static String gdprPurposeConsents;
    /** The publisher-provided id sent with every ad request, when known. */
    public static String publisherProvidedId;
    /** Ad targeting categories stored by the settings, keyed by category name. */
    public static final HashMap adsCategories = new HashMap();
    /** The last weather downloaded, and whether the last download failed. */
    public static WeatherResponse weatherCache;
    public static boolean weatherLoadFailed;
    public static boolean weatherLocationChanged;
    /** Set when the weather push topic must follow the next located city. */
    public static boolean shouldUpdateGeoSubscription;
}
