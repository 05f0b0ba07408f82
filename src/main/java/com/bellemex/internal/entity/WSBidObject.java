package com.bellemex.internal.entity;

import com.bellemex.AdInfo;
import com.bellemex.internal.interfaces.AdSpaceActionHandler;

/**
 * A bid answered for an ad space: its price, currency and the ad that goes with it.
 */
public class WSBidObject {

    private final Double cpm;
    private final String currency;
    private final AdInfo adInfo;
    private AdSpaceActionHandler adSpaceActionHandler;

    public WSBidObject(Double cpm, String currency, AdInfo adInfo) {
        this.cpm = cpm;
        this.currency = currency;
        this.adInfo = adInfo;
    }

    public Double getCpm() {
        return cpm;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAdSpaceActionHandler(AdSpaceActionHandler adSpaceActionHandler) {
        this.adSpaceActionHandler = adSpaceActionHandler;
    }
}
