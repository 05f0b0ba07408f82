package evdarix.milibrisreader;

/** Receives every event of an ad: loading, showing, clicks, app events, video and rewards. */
public abstract class AdEventListenerBase {
    public abstract void onAdFailedToShow(int code, String message);

    public abstract void onRewarded(RewardItem rewardItem);

    public abstract void onCustomClick(CustomTemplateAd ad, String assetName);

    public abstract void onAdFailedToLoad(AdErrorInfo error);

    public abstract void onRewardedVideoCompleted();

    public abstract void onAppEvent(String name, String data);

    public abstract void onAdMetadataChanged();

    public abstract void onVideoPlay();

    public abstract void onAdFailedToShowFullScreen(AdErrorInfo error);

    public abstract void onAdFailedToLoadWithCode(int code);

    public abstract void onAdFailedToLoadWithMessage(String message);

    public abstract void onRewardedAdEvent(RewardedAdEvent event);

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailed(int code);

    public abstract void onAdLeftApplication();

    public abstract void onAdOpened();

    public abstract void onAdLoaded();

    public abstract void onAdImpression();

    public abstract void onVideoStart();

    public abstract void onVideoPause();

    public abstract void onVideoEnd();
}
