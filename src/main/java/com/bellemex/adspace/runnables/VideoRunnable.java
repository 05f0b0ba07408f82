package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.handlers.AdVideoMediaHandler;

/**
 * Plays a video ad on the UI thread: any running media stops, and a new video handler plays the
 * source in the ad space's video view.
 */
public class VideoRunnable implements Runnable {
    private final AdSpaceController controller;
    private final String adURL;
    private final String placementId;
    private final boolean isClosable;
    private final boolean isFullscreen;
    private final int width;
    private final int height;

    public VideoRunnable(AdSpaceController controller, String adURL, String placementId, boolean isClosable,
                         boolean isFullscreen, int width, int height) {
        this.controller = controller;
        this.adURL = adURL;
        this.placementId = placementId;
        this.isClosable = isClosable;
        this.isFullscreen = isFullscreen;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        controller.resetMediaHandler();
        AdVideoMediaHandler mediaHandler = new AdVideoMediaHandler(controller);
        controller.setMediaHandler(mediaHandler);
        if (controller.adVideoPlayer != null) {
            controller.adVideoPlayer.setClosable(isClosable);
        }
        mediaHandler.play(adURL, placementId, false, isFullscreen, width, height);
    }
}
