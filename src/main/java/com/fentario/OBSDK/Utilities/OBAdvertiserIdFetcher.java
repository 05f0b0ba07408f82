package com.fentario.OBSDK.Utilities;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id and whether the user limited ad tracking, from Google Play
 * services. Must not run on the main thread.
 */
public final class OBAdvertiserIdFetcher {

    private OBAdvertiserIdFetcher() {
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return info == null ? null : new AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }

    /** The advertising id and the limit-ad-tracking flag. */
    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
