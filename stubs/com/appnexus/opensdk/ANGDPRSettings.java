// Stand-in for the AppNexus (Xandr) Mobile SDK (appnexus-sdk, not served by the registry); no ad server is
// reached.
package com.appnexus.opensdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the user's GDPR consent for AppNexus requests in the app's preferences. */
public final class ANGDPRSettings {
    private static final String PREFS = "appnexus_gdpr";

    private ANGDPRSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setConsentRequired(Context context, boolean required) {
        prefs(context).edit().putBoolean("consent_required", required).apply();
    }

    public static void setConsentString(Context context, String consentString) {
        prefs(context).edit().putString("consent_string", consentString).apply();
    }

    public static void setPurposeConsents(Context context, String purposeConsents) {
        prefs(context).edit().putString("purpose_consents", purposeConsents).apply();
    }

    /** Forgets every GDPR setting. */
    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }
}
