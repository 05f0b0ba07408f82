package evdarix.milibrisreader;

/**
 * Told of a shown interstitial's full-screen events: the display session and the force-close
 * timer start when it shows and stop when it is dismissed or fails to show.
 */
public final class InterstitialContentCallback {
    public final InterstitialAdLoader callback;
    public final SessionTracker sessionTracker;
    public final ForceCloseTimer forceCloseTimer;
    public final LoadedInterstitialAd ad;

    public InterstitialContentCallback(InterstitialAdLoader callback, SessionTracker sessionTracker,
                                       ForceCloseTimer forceCloseTimer, LoadedInterstitialAd ad) {
        this.callback = callback;
        this.sessionTracker = sessionTracker;
        this.forceCloseTimer = forceCloseTimer;
        this.ad = ad;
    }

    public void onAdShowedFullScreenContent() {
        if (callback.loader.activity instanceof SplashAdListener) {
            ((SplashAdListener) callback.loader.activity).prepareMainScreen();
        }
        sessionTracker.resumeTimer();
        if (forceCloseTimer != null) {
            forceCloseTimer.start();
        }
    }

    public void onAdDismissedFullScreenContent() {
        end();
    }

    public void onAdFailedToShowFullScreenContent(AdLoadError error) {
        end();
    }

    private void end() {
        if (forceCloseTimer != null) {
            forceCloseTimer.cancel();
        }
        sessionTracker.finishSession();
        callback.loader.interstitialAd = null;
    }
}
