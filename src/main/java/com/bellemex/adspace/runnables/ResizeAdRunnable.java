package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;

/** Resizes the ad views to the given size in pixels, on the UI thread, and announces it. */
public class ResizeAdRunnable implements Runnable {
    private final AdSpaceController controller;
    private final int width;
    private final int height;

    public ResizeAdRunnable(AdSpaceController controller, int width, int height) {
        this.controller = controller;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        controller.resizeAdLayouts(width, height);
        controller.invalidateAdLayouts();
        controller.publishAdResized(width, height);
    }
}
