// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads-api, not served by the
// registry): no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** SDK entry point: start-up and version. */
public final class MobileAds {
    /** The first Google Mobile Ads release with the API this stand-in gives (AdManager and nativead names). */
    private static final VersionInfo VERSION = new VersionInfo(20, 0, 0);

    private MobileAds() {
    }

    /** Starts the SDK for the application; with no ad server to contact, it only says so in the log. */
    public static void initialize(Context context) {
        Log.i("Ads", "Google Mobile Ads " + VERSION + " stand-in for " + context.getPackageName()
                + ": no ad server, every request ends in no fill");
    }

    public static VersionInfo getVersion() {
        return VERSION;
    }

    /** getVersion() under its shrunk name, as the app's renamed SDK helpers call it. */
    public static VersionInfo a() {
        return getVersion();
    }
}
