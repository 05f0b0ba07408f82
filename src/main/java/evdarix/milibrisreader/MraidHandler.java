package evdarix.milibrisreader;

/**
 * MRAID controller of an ad web view; told when the ad is clicked.
 */
public interface MraidHandler {
    void onAdClick();
}
