// Stand-in for Google Mobile Ads' AdManagerAdView (newer API, missing from the served play-services-ads-lite
// 19.0.1).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.ResponseInfo;

/** Banner view of an Ad Manager ad unit; the stand-in never receives an ad, so it has no response. */
public class AdManagerAdView extends FrameLayout {
    private String adUnitId;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Details of the served ad: none, since no ad is ever served here. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
