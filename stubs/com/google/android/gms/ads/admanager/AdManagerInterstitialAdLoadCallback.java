// Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (newer API, missing from the served play-
// services-ads-lite 19.0.1).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/** Told once whether an interstitial request gave an ad or failed. */
public abstract class AdManagerInterstitialAdLoadCallback {
    public abstract void onAdLoaded(AdManagerInterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError adError);
}
