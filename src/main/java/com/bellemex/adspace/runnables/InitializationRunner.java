package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;

/**
 * Runs on the UI thread once the SDK is provisioned: publishes the errors logged while the ad
 * space was built and, with a valid sid, its views and auto update on, starts updating ads.
 */
public class InitializationRunner implements Runnable {
    private final AdSpaceController controller;

    public InitializationRunner(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.publishExistingExceptionLog();
        if (controller.getCurrentAdWebView() != null && controller.model().getAdBehaviour().isAutoUpdate()
                && controller.checkValidSid()) {
            controller.model().getAdManager().startAdUpdate();
        }
    }
}
