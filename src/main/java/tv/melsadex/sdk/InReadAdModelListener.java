package tv.melsadex.sdk;

/**
 * Told of the life of an in-read ad: received or failed, its ratio, impression and clicks, and
 * its full-screen moves.
 */
public interface InReadAdModelListener {
    void adOpportunityTrackerView(AdOpportunityTrackerView view);

    void onAdReceived(InReadAd ad, AdRatio ratio);

    void onFailToReceiveAd(String reason);

    void onAdError(int code, String reason);

    void onAdRatioUpdate(AdRatio ratio);

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();

    void onAdExpandedToFullscreen();

    void onAdCollapsedFromFullscreen();
}
