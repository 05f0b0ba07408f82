package evdarix.milibrisreader;

import org.prebid.mobile.api.data.BidInfo;

/** Hands a Prebid outcome (null when bidding did not run) to the pending load, on its handler. */
public final class BidResultRunnable implements Runnable {
    public final int kind;
    public final AccountPage page;
    public final BidInfo bidInfo;

    public BidResultRunnable(int kind, AccountPage page, BidInfo bidInfo) {
        this.kind = kind;
        this.page = page;
        this.bidInfo = bidInfo;
    }

    @Override
    public void run() {
        page.onBids(bidInfo != null ? bidInfo.b : null);
    }
}
