// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

/** Ad unit for a banner of one primary size, plus any additional sizes. */
public class BannerAdUnit extends AdUnit {
    public BannerAdUnit(String configId, int width, int height) {
        super(configId, new AdSize(width, height));
    }

    public void addAdditionalSize(int width, int height) {
        a.p.add(new AdSize(width, height));
    }
}
