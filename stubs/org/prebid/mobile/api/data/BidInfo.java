// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.api.data;

import org.prebid.mobile.ResultCode;

import java.util.HashMap;

/** Outcome of a demand fetch: the result code (a) and the winning bid's targeting keywords (b, null when none). */
public class BidInfo {
    public final ResultCode a;
    public HashMap<String, String> b;

    public BidInfo(ResultCode resultCode) {
        a = resultCode;
    }
}
