package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.entity.AdDimensionObject;

/** Grows an expandable ad to its expanded size, on the UI thread, and announces it. */
public class ExpandAdRunnable implements Runnable {
    private final AdSpaceController controller;

    public ExpandAdRunnable(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdDimensionObject dimension = controller.model().getAdDimension();
        if (dimension == null) {
            return;
        }
        controller.resizeAdLayouts(dimension.getExpandedAdWidth(), dimension.getExpandedAdHeight());
        controller.invalidateAdLayouts();
        controller.publishAdExpanded(controller.model().getAdBehaviour().getExpandDirection(),
                dimension.getExpandedAdWidth(), dimension.getExpandedAdHeight());
    }
}
