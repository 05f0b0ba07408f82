// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.HashMap;

/** A bid response: its winning bid's targeting keywords and f, the cache id of the winning bid. */
public class BidResponse {
    public String f;
    private final HashMap<String, String> targeting = new HashMap<>();

    /** A copy of the winning bid's targeting keywords. */
    public HashMap<String, String> a() {
        return new HashMap<>(targeting);
    }

    /** Whether the response holds a winning bid. */
    public boolean b() {
        return !targeting.isEmpty();
    }
}
