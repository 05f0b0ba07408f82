// Stand-in for Google Mobile Ads' AdManagerAdView (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

/** Banner view of an Ad Manager ad unit. */
public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
