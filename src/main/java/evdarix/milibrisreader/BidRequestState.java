package evdarix.milibrisreader;

/** The outcome of a bid request kept under its request id: whether it failed and the ad it won. */
public final class BidRequestState {
    public final boolean failed;
    private final Object ad;

    public BidRequestState(boolean failed, Object ad) {
        this.failed = failed;
        this.ad = ad;
    }

    /** The won ad, or null while there is none. */
    public Object getAd() {
        return ad;
    }
}
