// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.api.original;

import org.prebid.mobile.api.data.BidInfo;

/** Told the outcome of a demand fetch as a BidInfo. */
public interface OnFetchDemandResult {
    void d(BidInfo bidInfo);
}
