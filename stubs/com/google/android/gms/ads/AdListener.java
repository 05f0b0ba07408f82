// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

/** Told of an ad's load failure and clicks; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }
}
