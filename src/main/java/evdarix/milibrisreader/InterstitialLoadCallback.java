package evdarix.milibrisreader;

/**
 * Told once how an interstitial request ended: the loaded ad, or the error.
 */
public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(AdLoadError error);
}
