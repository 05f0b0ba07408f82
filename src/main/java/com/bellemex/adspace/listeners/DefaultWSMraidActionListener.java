package com.bellemex.adspace.listeners;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.models.AnimationDirection;
import com.bellemex.internal.interfaces.WSMraidActionListener;

/**
 * Hands an MRAID ad's size changes on to its ad space controller, which tells the app.
 */
public class DefaultWSMraidActionListener implements WSMraidActionListener {

    private final AdSpaceController controller;

    public DefaultWSMraidActionListener(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void onExpanded(AnimationDirection animationType, int width, int height) {
        controller.publishAdExpanded(animationType, width, height);
    }

    @Override
    public void onCollapsed(AnimationDirection animationType, int width, int height) {
        controller.publishAdCollapsed(animationType, width, height);
    }

    @Override
    public void onResized(int width, int height) {
        controller.publishAdResized(width, height);
    }
}
