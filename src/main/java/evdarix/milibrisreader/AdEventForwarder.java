/*
 * Forwards rewarded-video ad listener callbacks to the four collaborators supplied at
 * construction. The start of an ad is reported to the analytics provider as a click. Reward tokens
 * and detach go to the callback router, ready and release go to the network provider, and attach
 * and removal go to the config provider. The AdHost constructor argument is not stored.
 * Connection, creation, update and status callbacks do nothing.
 */
package evdarix.milibrisreader;

public final class AdEventForwarder extends RewardedVideoAdListenerStub {
    public final ConfigProvider controller;
    public final AnalyticsProvider clickListener;
    public final NetworkProvider playbackController;
    public final AdCallbackRouter callbackRouter;

    public AdEventForwarder(
            AdHost probe,
            ConfigProvider controller,
            AnalyticsProvider clickListener,
            NetworkProvider playbackController,
            AdCallbackRouter callbackRouter) {
        this.controller = controller;
        this.clickListener = clickListener;
        this.playbackController = playbackController;
        this.callbackRouter = callbackRouter;
    }

    @Override
    public final void onStarted(CameraCallbackToken ad) {
        clickListener.onAdClicked();
    }

    @Override
    public final void onRequest(CameraCallbackToken ad, RewardBalance token) {
        // The token given here stays with the router until onStopped passes null.
        callbackRouter.setReward(token);
    }

    @Override
    public final void onReady() {
        playbackController.notifyReady();
    }

    /**
     * This callback and the next three are no-ops, so these events reach no collaborator.
     */
    @Override
    public final void onConnected() {}

    @Override
    public final void onCreated(CameraCallbackToken ad) {}

    @Override
    public final void onUpdated(CameraCallbackToken ad) {}

    @Override
    public final void onStatus(CameraCallbackToken ad, int availability) {}

    @Override
    public final void onAttach(CameraCallbackToken ad) {
        controller.updateState(4);
    }

    @Override
    public final void onDetach(CameraCallbackToken ad) {
        callbackRouter.notifyDetached();
    }

    @Override
    public final void onRelease(CameraCallbackToken ad) {
        playbackController.notifyReleased(PlayerState.RELEASED);
    }

    @Override
    public final void onRemoved(CameraCallbackToken ad) {
        controller.handleAdRemoved();
    }

    @Override
    public final void onStopped(CameraCallbackToken ad) {
        // Clears the reward set by onRequest by passing null.
        callbackRouter.setReward(null);
    }
}
