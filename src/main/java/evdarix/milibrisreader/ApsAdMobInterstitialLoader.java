/*
 * Loads and shows an interstitial ad through an AdLoader2 and reports the outcome to an
 * AdLoadListener. loadAd checks the adapter version in the mediation extras, looks up an earlier
 * bid by request id in BidRegistry, and either renders that bid's ad or requests a new one,
 * passing this object to the loader as its listener. onAdLoaded keeps the callback that the
 * listener returns, and the click, open, close and failure events are forwarded to it only once it
 * is set. Runtime exceptions in loadAd, showAd and the event handlers are reported through
 * ErrorReporter instead of being thrown.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

public final class ApsAdMobInterstitialLoader implements AdDisplayer, AdListener {
    public final AdLoadListener listener;
    public final AdLoaderFactory adParams;
    /**
     * Set by onAdLoaded from the listener's onSuccess result; null until then, so click, open,
     * close and show-failure events before a load are dropped.
     */
    public AdLoadedCallback interstitialAd;
    /**
     * Created once per instance; it both loads the ad and holds the loaded ad that showAd later
     * shows.
     */
    public final AdLoader2 loader;

    public ApsAdMobInterstitialLoader(AdLoaderFactory adParams, AdLoadListener listener) {
        this.listener = listener;
        this.adParams = adParams;
        this.loader = new AdLoader2();
    }

    public void loadAd(String extraInfo, TypedWrapper wrapper) {
        try {
            // Wraps the listener for the loader and is passed to both the render and the request
            // path.
            RoleDispatcher dispatcher = new RoleDispatcher(this.listener, 8);
            Bundle extras = this.adParams.mediationExtras;
            Context context = this.adParams.context;
            String parameter = this.adParams.serverParameters.getString("parameter");
            // Only adapter version 2.0 goes on: a missing key or any other value fails with error
            // code 3 and returns before any bid lookup.
            if(!extras.containsKey("amazon_custom_event_adapter_version") || !extras.getString("amazon_custom_event_adapter_version", "1.0").equals("2.0")) {
                this.listener.onFailure(new AdError2(3, "Please upgrade to APS API since we don\'t support migration through DTB API!", "com.amazon.device.ads", null));
                return;
            }

            String requestId = extras.getString("amazon_custom_event_request_id");
            // Earlier bid for this request id; when none is found the ad is requested fresh below.
            BidRequestState bid = BidRegistry.lookup(requestId);

            AdLoader2 adLoader = this.loader;
            if (bid != null) {
                // A failed earlier bid ends the load with an error instead of trying a new
                // request.
                if(bid.failed) {
                    Log2.log("p0", "Fail to load custom interstitial ad in loadAd because previous bid requests failure");
                    this.listener.onFailure(new AdError2(3, "Fail to load custom banner ad in loadAd because previous bid requests failure", "com.amazon.device.ads", null));
                    return;
                }

                Ad2 ad = (Ad2)bid.getAd();
                // A bid that holds an ad is rendered directly; a bid without one falls through to
                // a new request, the same as no bid.
                if (ad != null) {
                    adLoader.renderAd(ad, context, dispatcher, parameter, requestId, this);
                    return;
                }
            }

            // Reached when there is no bid or the bid has no ad; the extras and extraInfo go to
            // the loader with the request.
            adLoader.requestAd(context, dispatcher, extras, parameter, this, wrapper, extraInfo);
        } catch(RuntimeException e) {
            // Any runtime failure while loading is reported and then turned into a listener
            // failure with code 3, so the caller hears back instead of seeing an exception.
            ErrorReporter.report(1, 1, "Fail to execute loadAd method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
            AdError2 error = new AdError2(3, "Fail to load custom interstitial ad in loadAd method", "com.amazon.device.ads", null);
            this.listener.onFailure(error);
        }
    }

    @Override
    public void onAdClicked(Ad2 ad) {
        try {
            // Forwards only after onAdLoaded has stored a callback.
            if(this.interstitialAd != null) {
                this.interstitialAd.reportAdClicked();
            }
        }
        catch(RuntimeException e) {
            ErrorReporter.report(1, 1, "Fail to execute reportAdClicked method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    @Override
    public void onAdClosed(Ad2 ad) {
        try {
            if(this.interstitialAd != null) {
                this.interstitialAd.onAdClosed();
            }
        }
        catch(RuntimeException e) {
            ErrorReporter.report(1, 1, "Fail to execute onAdClosed method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    @Override
    public void onAdError(Ad2 ad) {
    }

    @Override
    public void onAdFailedToLoad(Ad2 ad) {
        // One error object goes both to the load listener and, if an ad had already loaded, to its
        // callback's show-failure handler.
        AdError2 error = new AdError2(3, "Custom interstitial ad failed to load", "com.amazon.device.ads", null);
        try {
            if(this.listener != null) {
                this.listener.onFailure(error);
            }
            if(this.interstitialAd != null) {
                this.interstitialAd.onAdFailedToShow(error);
            }
        }
        catch(RuntimeException e) {
            ErrorReporter.report(1, 1, "Fail to execute onAdFailedToShow method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    @Override
    public void onAdLoaded(Ad2 ad) {
        try {
            if(this.listener != null) {
                // Hands this object to the listener as the loaded ad; the returned value is cast
                // to AdLoadedCallback and kept for later events.
                this.interstitialAd = (AdLoadedCallback)this.listener.onSuccess(this);
            }
        }
        catch(RuntimeException e) {
            ErrorReporter.report(1, 1, "Fail to execute onAdLoaded method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    @Override
    public void onAdOpen(Ad2 ad) {
        try {
            if(this.interstitialAd != null) {
                this.interstitialAd.onAdOpened();
            }
        }
        catch(RuntimeException e) {
            ErrorReporter.report(1, 1, "Fail to execute onAdOpen method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    @Override
    public void onVideoCompleted(Ad2 ad) {
    }

    @Override
    public void showAd(Context context) {
        AdError2 error;
        try {
            // Shows the ad the loader holds, cast to InterstitialAd; when none is held nothing
            // happens and the listener is not told.
            InterstitialAd loadedAd = (InterstitialAd)this.loader.loadedAd;
            if(loadedAd != null) {
                loadedAd.show();
            }
        }
        catch(RuntimeException e) {
            // A failure while showing is reported and passed to the load listener as an error with
            // code 3.
            ErrorReporter.report(1, 1, "Fail to execute showAd method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
            error = new AdError2(3, "Fail to show custom interstitial ad in APSAdMobInterstitialCustomEventLoader class", "com.amazon.device.ads", null);
            this.listener.onFailure(error);
        }
    }
}
