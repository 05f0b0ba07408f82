package evdarix.milibrisreader;

/** A header-bidding answer for one ad slot: the bid's id and the slot it is for. */
public final class AdResponse {
    public final String bidId;
    public final String slotId;

    public AdResponse(String bidId, String slotId) {
        this.bidId = bidId;
        this.slotId = slotId;
    }

    public String getBidId() {
        return this.bidId;
    }
}
