package evdarix.milibrisreader;

import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;

/** Receives the Prebid outcome of a banner unit and posts it to the pending load's handler. */
public final class BannerDemandResultListener implements OnFetchDemandResult {
    public final int kind;
    public final BannerAdUnit adUnit;
    public final AccountPage page;

    public BannerDemandResultListener(int kind, BannerAdUnit adUnit, AccountPage page) {
        this.kind = kind;
        this.adUnit = adUnit;
        this.page = page;
    }

    @Override
    public void d(BidInfo bidInfo) {
        page.handler.post(new BidResultRunnable(0, page, bidInfo));
    }
}
