// Stand-in for Google Mobile Ads' nativead.NativeCustomFormatAd (newer API, missing from the served play-services-
// ads-lite 19.0.1).
package com.google.android.gms.ads.nativead;

/** A native ad of a custom format: named text and image assets, with manual impression and click reporting. */
public interface NativeCustomFormatAd {
    String getCustomFormatId();

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void recordImpression();

    void performClick(String assetName);

    void destroy();
}
