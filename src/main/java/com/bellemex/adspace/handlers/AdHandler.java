package com.bellemex.adspace.handlers;

import com.bellemex.adspace.AdSpaceController;

/** Starts showing or prefetching ads for an ad space, once it has a valid sid. */
public class AdHandler {
    private final AdSpaceController controller;

    public AdHandler(AdSpaceController controller) {
        this.controller = controller;
    }

    public void runAd() {
        if (controller.checkValidSid()) {
            controller.model().getAdManager().runAd();
        }
    }

    public void prefetchAd() {
        if (controller.checkValidSid()) {
            controller.model().getAdManager().prefetchAd();
        }
    }
}
