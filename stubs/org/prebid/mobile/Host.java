// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

/** A Prebid Server host; b is the custom host whose URL (a) the app sets. */
public class Host {
    public static final Host b = new Host();

    public String a;
}
