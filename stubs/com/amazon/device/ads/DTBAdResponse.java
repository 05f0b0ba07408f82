// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

/** A bid: its price point, bid id and host. */
public class DTBAdResponse {
    private final String pricePoints;
    private final String bidId;
    private final String host;

    DTBAdResponse(String pricePoints, String bidId, String host) {
        this.pricePoints = pricePoints;
        this.bidId = bidId;
        this.host = host;
    }

    public String getDefaultPricePoints() {
        return pricePoints;
    }

    public String getBidId() {
        return bidId;
    }

    public String getHost() {
        return host;
    }
}
