package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * Ad settings of the interstitials: section name and subscriber brand per application package,
 * and the interstitial's Prebid ids; the rest is shared with {@link AdConfig}.
 */
public final class AdConstants extends AdConfig {
    /** Interstitial section name per application package, appended to the ad unit path. */
    public static final HashMap SECTION_TRACKING_NAMES_INTERSTITIAL = new HashMap();
    /** Brand name per application package in the subscribers' ad unit path. */
    public static final HashMap BRAND_NAMES_SUBSCRIBER = new HashMap();
    /** Prebid stored request id of the interstitial: 0 phone, 1 tablet. */
    public static final String[] ALT_AD_UNIT_IDS = {"smartphone_interstitiel", "tablet_interstitiel"};

    static {
        SECTION_TRACKING_NAMES_INTERSTITIAL.put("fr.fentefen.lefigarov3", "YOUR_INTERSTITIAL_SECTION");
        BRAND_NAMES_SUBSCRIBER.put("fr.fentefen.lefigarov3", "YOUR_BRAND_SUBSCRIBER");
    }

    private AdConstants() {
    }
}
