package evdarix.milibrisreader;

import java.util.Map;

/** Hands a header-bidding result to the banner request that waited for it. */
public final class BidResultTask implements Runnable {
    public final int kind;
    public final BannerRequest request;
    public final Map<String, String> keywords;

    @SuppressWarnings("unchecked")
    public BidResultTask(int kind, BannerRequest request, Map keywords) {
        this.kind = kind;
        this.request = request;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        request.onBidResult(keywords);
    }
}
