// Stand-in for the AppNexus (Xandr) Mobile SDK (appnexus-sdk, not served by the registry); no ad server is
// reached.
package com.appnexus.opensdk;

/** Details of a served ad: its creative and auction ids. */
public class ANAdResponseInfo {
    private final String creativeId;
    private final String auctionId;

    ANAdResponseInfo(String creativeId, String auctionId) {
        this.creativeId = creativeId;
        this.auctionId = auctionId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getAuctionId() {
        return auctionId;
    }
}
