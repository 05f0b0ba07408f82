// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

/** The ad server that renders APS bids. */
public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER
}
