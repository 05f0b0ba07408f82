// Stand-in for Google Mobile Ads' nativead.NativeAdView (com.google.android.gms:play-services-ads-api, not served
// by the registry).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Container of a native ad's asset views, registered before the ad is set. */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /** Registers the ad last: its media goes into the media view. */
    public void setNativeAd(NativeAd nativeAd) {
        if (mediaView != null && nativeAd != null && nativeAd.getMediaContent() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
    }
}
