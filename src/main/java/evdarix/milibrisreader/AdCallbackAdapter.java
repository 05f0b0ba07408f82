/*
 * Adapts ad lifecycle callbacks onto ten injected listener objects. Each handled event is
 * forwarded to one or two of them, and the remaining callbacks are left empty. Every load failure
 * goes through onAdFailedToLoad, whether it arrives as an error object, a bare code or a bare
 * message; that method converts the error before handing it to adErrorListener. Video playback
 * events share adStateListener, whose started flag is read and written under its own lock, so a
 * play-type event is always dispatched before the completion event.
 */
package evdarix.milibrisreader;

public class AdCallbackAdapter extends AdEventListenerBase {
    public final AnalyticsProvider adListener;
    public final ThreadProvider appEventListener;
    public final ImpressionCallback adCloseListener;
    public final NetworkProvider adRewardListener;
    public final LoadedCallback adVideoListener;
    public final AppEventListener adPlaybackListener;
    public final ConfigProvider adSizeListener;
    public final SetView adStateListener;
    public final EventDispatcher adImpressionListener;
    public final FailureCallback adErrorListener;

    public AdCallbackAdapter(AnalyticsProvider adListener, ThreadProvider appEventListener, ImpressionCallback adCloseListener, NetworkProvider adRewardListener, LoadedCallback adVideoListener, AppEventListener adPlaybackListener, ConfigProvider adSizeListener, SetView adStateListener, EventDispatcher adImpressionListener, FailureCallback adErrorListener) {
        this.adListener = adListener;
        this.appEventListener = appEventListener;
        this.adCloseListener = adCloseListener;
        this.adRewardListener = adRewardListener;
        this.adVideoListener = adVideoListener;
        this.adPlaybackListener = adPlaybackListener;
        this.adSizeListener = adSizeListener;
        this.adStateListener = adStateListener;
        this.adImpressionListener = adImpressionListener;
        this.adErrorListener = adErrorListener;
    }

    @Override
    public final void onAdFailedToShow(int i, String str) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public final void onCustomClick(CustomTemplateAd ad, String str) {
    }

    @Override
    public final void onAdFailedToLoad(AdErrorInfo error) {
        // Every load failure is converted with the fixed value 8 before it reaches
        // adErrorListener, including failures built by the code-only and message-only overloads
        // below.
        AdErrorInfo converted = AdErrors.convert(8, error);
        this.adErrorListener.onFailure(converted);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        this.adPlaybackListener.onAppEvent(str, str2);
    }

    @Override
    public void onAdMetadataChanged() {
    }

    @Override
    public void onVideoPlay() {
        // onVideoPlay and onVideoEnd lock the same adStateListener, so setting started here cannot
        // interleave with the end check, and onVideoEnd then skips its own play dispatch.
        SetView stateListener = this.adStateListener;
        synchronized (stateListener) {
            stateListener.dispatch(VideoPlayActions.PLAY);
            stateListener.started = true;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreen(AdErrorInfo error) {
    }

    @Override
    public final void onAdFailedToLoadWithCode(int i) {
        // Wraps a bare code into an error with an empty message and the text "undefined", then
        // reuses the common failure path, so the error listener always receives the same kind of
        // error object.
        onAdFailedToLoad(new AdErrorInfo(i, "", "undefined", null, null));
    }

    @Override
    public final void onAdFailedToLoadWithMessage(String str) {
        // The message-only variant uses code 0 for the same wrapping.
        onAdFailedToLoad(new AdErrorInfo(0, str, "undefined", null, null));
    }

    @Override
    public void onRewardedAdEvent(RewardedAdEvent event) {
    }

    @Override
    public final void onAdClicked() {
        // Notifies adListener first, then has appEventListener record the click, so each click
        // reaches both listeners in this order.
        this.adListener.onAdClicked();
        this.appEventListener.recordClick();
    }

    @Override
    public final void onAdClosed() {
        this.adSizeListener.onClosed(4);
    }

    @Override
    public final void onAdFailed(int i) {
    }

    @Override
    public final void onAdLeftApplication() {
        this.adRewardListener.onLeftApplication();
    }

    @Override
    public final void onAdOpened() {
        this.adSizeListener.onOpened();
        this.adImpressionListener.dispatch(AdLifecycleActions.OPENED);
    }

    @Override
    public final void onAdLoaded() {
        this.adVideoListener.onLoaded();
    }

    @Override
    public void onAdImpression() {
        // An impression goes to adCloseListener and is also dispatched as IMPRESSION on
        // adImpressionListener, which therefore receives both open and impression actions.
        this.adCloseListener.onImpression();
        this.adImpressionListener.dispatch(AdStateActions.IMPRESSION);
    }

    @Override
    public void onVideoStart() {
        this.adStateListener.dispatch(VideoStartActions.START);
    }

    @Override
    public final void onVideoPause() {
        this.adStateListener.dispatch(AdStateActions.VIDEO_PAUSED);
    }

    @Override
    public final void onVideoEnd() {
        SetView stateListener = this.adStateListener;
        synchronized (stateListener) {
            // Report playback first if it was never reported before the end
            if (!stateListener.started) {
                stateListener.dispatch(AdLifecycleActions.VIDEO_PLAY);
                stateListener.started = true;
            }
            stateListener.dispatch(VideoEndActions.COMPLETED);
        }
    }
}
