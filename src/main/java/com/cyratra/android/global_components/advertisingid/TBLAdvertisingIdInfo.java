package com.cyratra.android.global_components.advertisingid;

/**
 * The device's advertising id as the recommendation SDK knows it; lookups report to an
 * {@link AdvertisingIdCallback}.
 */
public class TBLAdvertisingIdInfo {

    /**
     * Told the advertising id once found, or that there is none to use.
     */
    public interface AdvertisingIdCallback {
        void onIdRetrieved(String id);

        void onIdUnavailable();
    }
}
