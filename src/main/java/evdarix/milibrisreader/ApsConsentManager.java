package evdarix.milibrisreader;

import android.content.SharedPreferences;

/**
 * Keeps the ad partner's consent in step with the IAB TCF preferences. It is read once at
 * initialization and again whenever one of the TCF keys changes.
 */
public final class ApsConsentManager {
    public static final ApsConsentManager instance = new ApsConsentManager();

    public final ApsConsent consent = new ApsConsent();
    public boolean initialized;
    /** True while bids may be requested: GDPR does not apply, or a TC string is stored. */
    public volatile boolean biddingAllowed = true;
    public final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = (prefs, key) -> {
        if ("IABTCF_TCString".equals(key)) {
            consent.setTcString(prefs.getString(key, null));
            update();
        } else if ("IABTCF_gdprApplies".equals(key)) {
            consent.gdprApplies = prefs.contains(key) ? prefs.getInt(key, 0) == 1 : null;
            update();
        }
    };

    /** Applies the current consent to the bidding switch. */
    public void update() {
        biddingAllowed = !consent.isMissing();
    }
}
