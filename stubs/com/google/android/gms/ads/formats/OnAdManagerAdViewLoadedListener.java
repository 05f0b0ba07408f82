// Stand-in for Google Mobile Ads' formats.OnAdManagerAdViewLoadedListener (com.google.android.gms:play-services-
// ads-api, not served by the registry).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/** Told when an ad loader has loaded a banner. */
public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
