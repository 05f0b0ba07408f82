// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

/** Told the outcome of a bid request. */
public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse response);
}
