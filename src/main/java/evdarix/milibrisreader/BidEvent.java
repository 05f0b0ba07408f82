package evdarix.milibrisreader;

/** The data of a bid event: the request and slot, the price won, and how the fetch went. */
public final class BidEvent {
    public String requestId;
    public String slotId;
    public String price;
    public boolean video;
    public AdFetchStats fetchStats;
}
