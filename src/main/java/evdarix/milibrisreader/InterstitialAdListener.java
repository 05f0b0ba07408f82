package evdarix.milibrisreader;

/**
 * Screen showing an interstitial ad, told when the ad is closed or could not load.
 */
public interface InterstitialAdListener {

    void onAdDismissed();

    void showLoadError();
}
