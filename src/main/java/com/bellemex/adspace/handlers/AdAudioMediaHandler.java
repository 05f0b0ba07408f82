/*
 * Plays audio ads through an AudioPlayer kept on the AdSpaceController, which play creates and
 * registers on first use and which stop or cleanUp discards. The player's callbacks pause the
 * controller's ad updates when audio starts and resume them when it stops or completes, publishing
 * AUDIO media events each time. A flag records pauses made through this handler, so resume acts
 * only on those and isBuffering reads false while one holds.
 */
package com.bellemex.adspace.handlers;

import com.bellemex.AdInfo;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.models.MediaType;
import com.bellemex.internal.media.AudioPlayer;

/**
 * Media Handler to fit Audio ads.
 */
public class AdAudioMediaHandler extends AdMediaHandler {

    private AdSpaceController controller;

    // Flag to check if the audio was paused through this handler.
    private boolean isAudioPausedFromAdSpace = false;

    /**
     * Flag for the media notification panel.
     */
    private boolean isAudioNotificationSent = false;

    /**
     * Constructor.
     *
     * @param parentController controller owning the audio player.
     */
    public AdAudioMediaHandler(final AdSpaceController parentController) {
        super(parentController);
        controller = parentController;
    }

    @Override
    public void cleanUp() {
        try {
            // Unlike stop, cleanUp releases the player only while the controller still has a media
            // handler set.
            if (controller.getMediaHandler() != null && controller.getAudioPlayer() != null) {
                controller.getAudioPlayer().stop();
                controller.getAudioPlayer().setMediaPlayerListener(null);
                // Clearing the controller's player makes the next play build a new player and
                // register this handler again.
                controller.setAudioPlayer(null);
            }
        } catch (Exception exc) {
        }
    }

    @Override
    public boolean isBuffering() {
        // A player that reports buffering still yields false here after a pause made through this
        // handler.
        return controller.getAudioPlayer() != null && controller.getAudioPlayer().isBuffering() && !isAudioPausedFromAdSpace;
    }

    @Override
    public boolean isPlaying() {
        if (controller.getAudioPlayer() != null) {
            return controller.getAudioPlayer().isPlaying();
        }
        return false;
    }

    @Override
    public void onComplete() {
        controller.publishMediaCompleted(MediaType.AUDIO);
        controller.resumeAdUpdate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart(boolean isCAEnabled) {
        controller.pauseAdUpdate();
        isAudioNotificationSent = false;
        // The flag is negated: with isCAEnabled true, stopPrefetchCaching receives false.
        controller.model().getAdManager().stopPrefetchCaching(!isCAEnabled);
        controller.publishMediaStarting(MediaType.AUDIO);
    }

    @Override
    public void onStop() {
        controller.publishMediaStopped(MediaType.AUDIO);
        controller.resumeAdUpdate();
    }

    @Override
    public void pause(String triggeredByUser) {
        if (controller.getAudioPlayer() != null) {
            controller.getAudioPlayer().pause(triggeredByUser);
            isAudioPausedFromAdSpace = true;
        }
    }

    @Override
    public void play(final String sourceType) {
        try {
            mediaSrc = sourceType;
            if (controller.getAudioPlayer() == null) {
                controller.setAudioPlayer(new AudioPlayer(controller.getAdContext()));
                // Registering this handler routes the player's start, stop, completion and error
                // callbacks here.
                controller.getAudioPlayer().setMediaPlayerListener(this);
            }
            // Resetting before every play lets a reused player load a new source.
            controller.getAudioPlayer().reset();
            AdInfo currentAdInfo = controller.model().getCurrentAdInfo();
            controller.getAudioPlayer().initNotificationManager(controller.model().getDeviceInfo().getDeviceUUID(),
            		controller.model().getSidHelper().getSid(),
                    currentAdInfo.getRequestId(), currentAdInfo.getAdId(), getMediaSrc(),
                    controller.model().getAdBehaviour().isRegulatedModeEnabled());
            // Both arguments carry the same string, since mediaSrc was set to sourceType above.
            controller.getAudioPlayer().play(sourceType, getMediaSrc());
            isAudioPausedFromAdSpace = false;
        } catch (Exception exc) {
        }
    }

    @Override
    public void resume(String triggeredByUser) {
        // Resumes only a pause made through this handler, so a pause from elsewhere is left alone.
        if (controller.getAudioPlayer() != null && isAudioPausedFromAdSpace) {
            controller.getAudioPlayer().resume(triggeredByUser);
            isAudioPausedFromAdSpace = false;
        }
    }

    @Override
    public void stop() {
        try {
            if (controller.getAudioPlayer() != null) {
                controller.getAudioPlayer().stop();
                controller.getAudioPlayer().setMediaPlayerListener(null);
                controller.setAudioPlayer(null);
            }
        } catch (Exception exc) {
        }
    }
}
