package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;

/** Closes the ad on the UI thread: announces the close, then hides the ad space. */
public class CloseAdRunnable implements Runnable {
    private final AdSpaceController controller;

    public CloseAdRunnable(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.publishAdClosing();
        controller.hideAdSpaceWhileClosing();
    }
}
