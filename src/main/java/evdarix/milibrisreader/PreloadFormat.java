package evdarix.milibrisreader;

/**
 * The full-screen ad formats the mobile ads SDK keeps a preloader for.
 */
public enum PreloadFormat {
    INTERSTITIAL,
    REWARDED,
    APP_OPEN_AD
}
