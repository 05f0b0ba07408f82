// Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (com.google.android.gms:play-services-ads-
// api, not served by the registry).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/** Told once whether an interstitial request gave an ad or failed. */
public abstract class AdManagerInterstitialAdLoadCallback {
    public abstract void onAdLoaded(AdManagerInterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError adError);
}
