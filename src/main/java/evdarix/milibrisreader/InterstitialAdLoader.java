/*
 * Receives the result of a main interstitial ad load for the MainInterstitialAdLoader it was built
 * with. Both callbacks log the request, ad unit and start time through AdsHelper debug info. On
 * failure it clears the loader's stored ad, sends an analytics event and ends the ad step. On
 * success it stores the ad, collects response identifiers into one map shared by the session
 * tracker and force-close handler, attaches a full-screen callback, queues analytics tasks and
 * shows the ad.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.HashMap;

public final class InterstitialAdLoader extends InterstitialLoadCallback {
    public final MainInterstitialAdLoader loader;
    public final AdManagerAdRequest adRequest;
    /**
     * Time the load began, passed unchanged to both debug records and to the force-close handler.
     */
    public final long loadStartTime;

    public InterstitialAdLoader(MainInterstitialAdLoader loader, AdManagerAdRequest adRequest, long loadStartTime) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        MainInterstitialAdLoader adLoader = this.loader;
        // Cleared first so a failed load leaves no stale ad on the loader, even when the activity
        // is gone.
        adLoader.interstitialAd = null;
        AdsHelper.recordAdDebugInfo("main interstitial onAdFailedToLoad", null, null, null, this.adRequest, null, adLoader.adUnitId, this.loadStartTime, null);
        Activity activity = adLoader.activity;
        // With no activity the failure is only logged: no analytics event is sent and adStepEnded
        // is not called.
        if (activity != null) {
            HashMap map = AnalyticsParams.mapOf("ad_provider", "Google");
            map.put("placement_id", adLoader.adUnitId);
            map.put("ad_error_code", error.toString());
            Analytics2.trackEvent(activity, 6, map);
            adLoader.adStepEnded();
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        LoadedInterstitialAd loadedAd = (LoadedInterstitialAd) obj;
        MainInterstitialAdLoader adLoader = this.loader;
        Activity activity = adLoader.activity;
        if (activity != null) {
            // The ad is shown only if ads are allowed globally or enabled on this loader, the
            // loader is marked ready, and the activity is neither finishing nor destroyed;
            // otherwise it is logged as not shown and dropped.
            if ((AdsHelper.isAdsDisplayAllowed() || adLoader.adsEnabled) && adLoader.interstitialReady
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                adLoader.interstitialAd = loadedAd;
                AdsHelper.recordAdDebugInfo("main interstitial onAdLoaded", null, loadedAd, null, this.adRequest, null, adLoader.adUnitId, this.loadStartTime, null);
                AdResponseInfo responseInfo = loadedAd.getResponseInfo();
                HashMap map = new HashMap<>();
                String responseId;
                // The response id comes through a delegate that may be absent or may throw
                // RemoteException; both cases leave it null, and only a non-empty id goes into the
                // map.
                try {
                    ResponseInfoDelegate delegate = responseInfo.delegate;
                    if (delegate != null) {
                        responseId = delegate.getResponseId();
                    } else {
                        responseId = null;
                    }
                } catch (RemoteException e) {
                    AdsLog.warn("Could not forward getResponseId to ResponseInfo.", e);
                    responseId = null;
                }
                if (!TextUtils.isEmpty(responseId)) {
                    map.put("response_id", responseId);
                }
                BaseBundle extras = responseInfo.getResponseExtras();
                if (extras != null) {
                    String creativeId = extras.getString("creative_id");
                    String lineItemId = extras.getString("line_item_id");
                    if (!TextUtils.isEmpty(creativeId)) {
                        map.put("creative_id", creativeId);
                    }
                    if (!TextUtils.isEmpty(lineItemId)) {
                        map.put("line_item_id", lineItemId);
                    }
                }
                SessionTracker sessionTracker = new SessionTracker(activity, map);
                // Decremented once for each ad that reaches the show path.
                AppConstants.articleCount--;
                ForceCloseHandler forceCloseHandler = new ForceCloseHandler(this, sessionTracker, map, loadedAd, this.adRequest, this.loadStartTime);
                String timerTag = ForceCloseTimer.TAG;
                int interstitialDelayDisplayForceCloseButton = AppConstants.appConfiguration.getInterstitialDelayDisplayForceCloseButton();
                // The force-close timer is only used when a positive delay is configured
                ForceCloseTimer forceCloseTimer = interstitialDelayDisplayForceCloseButton > 0
                        ? new ForceCloseTimer(activity, forceCloseHandler, interstitialDelayDisplayForceCloseButton) : null;
                // Attached before show() so the callback is in place when the ad opens.
                adLoader.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this, sessionTracker, forceCloseTimer, loadedAd));
                AnalyticsHolder analyticsHolder = AnalyticsHolder.getInstance();
                String adUnitId = adLoader.adUnitId;
                AnalyticsCore core = analyticsHolder.core;
                // Both tasks go to the common worker pool: one tags the ad unit as interstitial,
                // the other records the show time in milliseconds as a string.
                core.workers.common.submit(new TaggedTask(7, core, "interstitial", adUnitId));
                AnalyticsHolder timestampHolder = AnalyticsHolder.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                AnalyticsCore timestampCore = timestampHolder.core;
                String timestamp = Long.toString(currentTimeMillis);
                timestampCore.workers.common.submit(new TaggedTask(7, timestampCore, "interstitial_timestamp", timestamp));
                adLoader.interstitialAd.show(activity);
                return;
            }
            AdsHelper.recordAdDebugInfo("main interstitial onAdLoaded-not shown", null, loadedAd, null, this.adRequest, null, adLoader.adUnitId, this.loadStartTime, null);
        }
    }
}
