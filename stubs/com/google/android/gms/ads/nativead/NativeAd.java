// Stand-in for Google Mobile Ads' nativead.NativeAd (newer API, missing from the served play-services-ads-lite
// 19.0.1).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded native ad's assets; the stand-in SDK loads none, so only the shape is given here. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract MediaContent getMediaContent();

    public abstract ResponseInfo getResponseInfo();

    public abstract void destroy();

    /** An image asset, as the served SDK's formats.NativeAd.Image. */
    public abstract static class Image extends com.google.android.gms.ads.formats.NativeAd.Image {
    }

    /** Told when a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
