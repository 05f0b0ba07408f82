// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

import android.content.Context;

/** The app's registration with APS: its app id and the SDK switches the app sets. */
public final class AdRegistration {
    private static AdRegistration instance;
    private static boolean geoLocation;
    private static boolean logging;
    private static boolean testing;

    private final String appId;
    private final Context context;

    private AdRegistration(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    /** Registers the app id once; later calls return the first registration. */
    public static synchronized AdRegistration getInstance(String appId, Context context) {
        if (instance == null) {
            instance = new AdRegistration(appId, context);
        }
        return instance;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }
}
