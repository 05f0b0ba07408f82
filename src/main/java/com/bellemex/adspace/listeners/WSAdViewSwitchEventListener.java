package com.bellemex.adspace.listeners;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.interfaces.NoneAnimatedAdViewSwitchListener;

/** Publishes the ad space's dismiss and present events when its views switch without animation. */
public class WSAdViewSwitchEventListener implements NoneAnimatedAdViewSwitchListener {
    private final AdSpaceController controller;

    public WSAdViewSwitchEventListener(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissing() {
        controller.publishAdDismissing();
    }

    @Override
    public void onAdDismissed() {
        controller.publishAdDismissed();
    }

    @Override
    public void onAdPresenting() {
        controller.publishAdPresenting();
    }

    @Override
    public void onAdPresented() {
        controller.publishAdPresented();
    }
}
