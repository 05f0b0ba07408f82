package com.bellemex.adspace.handlers;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.interfaces.BidRequestListener;

/** Requests bids for an ad space, once it has a valid sid. */
public class BidHandler {
    private final AdSpaceController controller;

    public BidHandler(AdSpaceController controller) {
        this.controller = controller;
    }

    public void requestBids(String bidKey, BidRequestListener listener) {
        if (controller.checkValidSid()) {
            controller.model().getAdManager().requestBids(bidKey, listener);
        }
    }
}
