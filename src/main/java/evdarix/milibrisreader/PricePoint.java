package evdarix.milibrisreader;

/** One price point of a bid: its encoded price, the host that served it and the bid id. */
public final class PricePoint {
    public final String encodedPricePoint;
    public final String hostName;
    public final String bidId;

    public PricePoint(String encodedPricePoint, String hostName, String bidId) {
        this.encodedPricePoint = encodedPricePoint;
        this.hostName = hostName;
        this.bidId = bidId;
    }
}
