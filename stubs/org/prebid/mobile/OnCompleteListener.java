// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import java.util.Map;

/** Told the outcome of AdUnit.fetchDemand, with the targeting keywords of the winning bid (null when none). */
public interface OnCompleteListener {
    void onComplete(ResultCode resultCode, Map<String, String> keywords);
}
