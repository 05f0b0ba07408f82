// Stand-in for Google Mobile Ads' nativead.NativeCustomFormatAd (com.google.android.gms:play-services-ads-api, not
// served by the registry).
package com.google.android.gms.ads.nativead;

/** A native ad of a custom format: named text and image assets, with manual impression and click reporting. */
public interface NativeCustomFormatAd {
    String getCustomFormatId();

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void recordImpression();

    void performClick(String assetName);

    void destroy();

    /** Told when a custom format ad has loaded. */
    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    /** Told when an asset of a custom format ad is clicked. */
    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
