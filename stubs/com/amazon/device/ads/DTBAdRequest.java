// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/** A bid request for some slots; the stand-in answers every request with a no-fill failure on the main thread. */
public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        String slots = sizes.length == 0 ? "none" : sizes[0].getSlotUUID();
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new AdError("No fill for slot " + slots)));
    }
}
