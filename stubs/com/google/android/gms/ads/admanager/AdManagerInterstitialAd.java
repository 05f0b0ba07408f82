// Stand-in for Google Mobile Ads' AdManagerInterstitialAd (com.google.android.gms:play-services-ads-api, not
// served by the registry): no ad network is reached, so every load ends in the callback's no-fill failure.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

/** A full-screen Ad Manager ad; this stand-in only ever answers "no fill". */
public abstract class AdManagerInterstitialAd {
    /** Reports the no-fill failure on the main thread, as a real load would report its result. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract void show(Activity activity);
}
