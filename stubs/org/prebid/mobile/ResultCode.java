// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

/** Outcome of a demand fetch. */
public enum ResultCode {
    SUCCESS,
    NO_BIDS
}
