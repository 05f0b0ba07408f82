package com.bellemex.adspace.handlers;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.models.MediaType;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.views.AdVideoView;

/**
 * Media Handler to fit video ads.
 */
public class AdVideoMediaHandler extends AdMediaHandler {

    /**
     * The video player is the controller's adVideoPlayer field, read fresh on each call because it
     * can be null.
     */
    private AdSpaceController controller;

    /**
     * Flag to check if the video was paused through this handler.
     */
    private boolean isVideoPausedFromAdSpace = false;

    /**
     * Flag to check if the media notification panel is already sent.
     */
    private boolean isVideoNotificationSent = false;

    /**
     * Constructor.
     *
     * @param parentController controller owning the ad video player.
     */
    public AdVideoMediaHandler(final AdSpaceController parentController) {
        super(parentController);
        controller = parentController;
    }

    @Override
    public void cleanUp() {
        try {
            // Clears the controller's media handler but leaves adVideoPlayer set; stop() clears
            // neither.
            if (controller.getMediaHandler() != null && controller.adVideoPlayer != null) {
                controller.adVideoPlayer.stop();
                controller.setMediaHandler(null);
            }
        } catch (Exception exc) {
        }
    }

    @Override
    public boolean isBuffering() {
        AdVideoView adVideoPlayer = controller.adVideoPlayer;
        // A player paused through pause() is never reported as buffering.
        return adVideoPlayer != null && adVideoPlayer.isBuffering() && !isVideoPausedFromAdSpace;
    }

    @Override
    public boolean isPlaying() {
        AdVideoView adVideoPlayer = controller.adVideoPlayer;
        return adVideoPlayer != null ? adVideoPlayer.isPlaying() : false;
    }

    @Override
    public void onComplete() {
        // Updates are resumed and the view hidden before completion is published. For splash ads
        // the dialog then starts closing itself.
        controller.resumeAdUpdate();
        controller.showVideoView(false);
        controller.publishMediaCompleted(MediaType.VIDEO);
        if (controller.getSplashDialog() != null && controller.isSplashAd()) {
            controller.getSplashDialog().startAutoDialogClosing();
        }
    }

    @Override
    public void onError(final int extra, final int what) {
        // The base class publishes the error and resumes updates or notifies the splash dialog;
        // the video view is hidden after that.
        super.onError(extra, what);
        controller.showVideoView(false);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart(boolean isCAEnabled) {
        controller.pauseAdUpdate();
        isVideoNotificationSent = false;
        controller.model().getAdManager().stopPrefetchCaching(!isCAEnabled);
        controller.showVideoView(true);
        controller.publishMediaStarting(MediaType.VIDEO);
    }

    @Override
    public void onStop() {
        controller.resumeAdUpdate();
        controller.showVideoView(false);
        controller.publishMediaStopped(MediaType.VIDEO);
        if (controller.getSplashDialog() != null && controller.isSplashAd()) {
            controller.getSplashDialog().startAutoDialogClosing();
        }
    }

    @Override
    public void pause(String triggeredByUser) {
        AdVideoView adVideoPlayer = controller.adVideoPlayer;
        if (adVideoPlayer != null) {
            adVideoPlayer.pause();
            isVideoPausedFromAdSpace = true;
        }
    }

    @Override
    public void play(final String sourceType) {
        // playerHtmlPath receives the mediaSrc from before this call, and the overload then
        // replaces mediaSrc with sourceType. No repeat, not full screen, default ad size.
        play(sourceType, mediaSrc, false, false,
                controller.model().getAdDimension().getDefaultAdWidth(),
                controller.model().getAdDimension().getDefaultAdHeight());
    }

    /**
     * Starts playing the video using the ad video view.
     *
     * @param fullPlayerPath media source to be stored and passed to the player.
     * @param playerHtmlPath Ad media content path to be played.
     * @param isRepeat       Auto repeat flag value
     * @param fullscreen     Full screen flag value
     * @param minWidth       width to be used by ad video player
     * @param minHeight      height to be used by ad video player
     */
    public void play(final String fullPlayerPath, final String playerHtmlPath, final boolean isRepeat,
                     final boolean fullscreen, final int minWidth, final int minHeight) {
        // Stored even when no player exists, so a later play(String) passes it on as the HTML
        // path.
        mediaSrc = fullPlayerPath;
        if (controller.adVideoPlayer != null) {
            // Registers this handler with the player before start, so the player's events reach
            // it.
            controller.adVideoPlayer.setAdMediaHandler(this);
            controller.adVideoPlayer.disableMaximizedButton(controller.isSplashAd());
            // splash ads are always played full screen, otherwise the full screen flag decides.
            boolean isFullscreen = controller.isSplashAd() ? true : fullscreen;
            // in case of splash ads the dimension to used by ad video player will be the Screen dimension.
            int normalizedWidth = controller.isSplashAd() ? IOUtils.parsePixelString(controller.
                    model().getDeviceInfo().getDeviceWidth()) : minWidth;
            // For splash ads both sizes come from the device width and height strings, replacing
            // minWidth and minHeight.
            int normalizedHeight = controller.isSplashAd() ? IOUtils.parsePixelString(controller.
                    model().getDeviceInfo().getDeviceHeight()) : minHeight;
            // init the notification manager for the AVPlayer notifications.
            controller.adVideoPlayer.initNotificationManager(
                    controller.model().getDeviceInfo().getDeviceUUID(),
                    controller.model().getSidHelper().getSid(),
                    controller.model().getCurrentAdInfo().getRequestId(),
                    controller.model().getCurrentAdInfo().getAdId(),
                    playerHtmlPath, controller.model().getAdBehaviour().isRegulatedModeEnabled());
            controller.adVideoPlayer.start(fullPlayerPath, playerHtmlPath, isRepeat, isFullscreen,
                    normalizedWidth, normalizedHeight);
            // Cleared only when a player exists; with no player the pause flag keeps its value.
            isVideoPausedFromAdSpace = false;
        }
    }

    @Override
    public void resume(String triggeredByUser) {
        AdVideoView adVideoPlayer = controller.adVideoPlayer;
        // Resumes only a pause made through pause() on this handler.
        if (adVideoPlayer != null && isVideoPausedFromAdSpace) {
            adVideoPlayer.resume();
            isVideoPausedFromAdSpace = false;
        }
    }

    @Override
    public void stop() {
        try {
            if (controller.adVideoPlayer != null) {
                // Leaves both the player and the controller's media handler in place, unlike
                // cleanUp().
                controller.adVideoPlayer.stop();
            }
        } catch (Exception e) {
        }
    }
}
