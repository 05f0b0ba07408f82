package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.entity.AdDimensionObject;

/** Shrinks an expanded ad back to its default size, on the UI thread, and announces it. */
public class CollapseAdRunnable implements Runnable {
    private final AdSpaceController controller;

    public CollapseAdRunnable(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdDimensionObject dimension = controller.model().getAdDimension();
        if (dimension == null) {
            return;
        }
        controller.resizeAdLayouts(dimension.getDefaultAdWidth(), dimension.getDefaultAdHeight());
        controller.invalidateAdLayouts();
        controller.publishAdCollapsed(controller.model().getAdBehaviour().getCollapsedDirection(),
                dimension.getDefaultAdWidth(), dimension.getDefaultAdHeight());
    }
}
