// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

/** SDK-wide counters: a is the number of demand fetches that have ended. */
public final class Util {
    public static int a;

    private Util() {
    }
}
