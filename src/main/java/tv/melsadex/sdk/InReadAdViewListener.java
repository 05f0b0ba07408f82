package tv.melsadex.sdk;

/**
 * Callbacks of an in-read ad request: reception or failure, then the ad's display events.
 */
public interface InReadAdViewListener {
    void adOpportunityTrackerView(AdOpportunityTrackerView trackerView);

    void onAdClicked();

    void onAdClosed();

    void onAdCollapsedFromFullscreen();

    void onAdError(int errorCode, String errorMessage);

    void onAdExpandedToFullscreen();

    void onAdImpression();

    void onAdRatioUpdate(AdRatio adRatio);

    void onAdReceived(InReadAdBase ad, AdRatio adRatio);

    void onFailToReceiveAd(String errorMessage);
}
