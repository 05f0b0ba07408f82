package fr.fentefen.lefigarov3.helpers;

/**
 * The activity the launch interstitial is shown over, told whether it was displayed.
 */
public interface MainInterstitialHost {

    void interstitialDisplayed();

    void interstitialFailed();
}
