package evdarix.milibrisreader;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.HashMap;

/**
 * Closes an interstitial the reader could not leave: ends its display session and records the
 * forced close in the ad debug records.
 */
public final class ForceCloseHandler implements Runnable {
    public final InterstitialAdLoader callback;
    public final SessionTracker sessionTracker;
    public final HashMap params;
    public final LoadedInterstitialAd ad;
    public final AdManagerAdRequest request;
    public final long loadStartTime;

    public ForceCloseHandler(InterstitialAdLoader callback, SessionTracker sessionTracker, HashMap params,
                             LoadedInterstitialAd ad, AdManagerAdRequest request, long loadStartTime) {
        this.callback = callback;
        this.sessionTracker = sessionTracker;
        this.params = params;
        this.ad = ad;
        this.request = request;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void run() {
        sessionTracker.finishSession();
        AdsHelper.recordAdDebugInfo("main interstitial force close", null, ad, null, request, null,
                callback.loader.adUnitId, loadStartTime, null);
        callback.loader.interstitialAd = null;
    }
}
