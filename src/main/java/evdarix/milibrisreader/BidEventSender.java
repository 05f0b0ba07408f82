package evdarix.milibrisreader;

/** Reports an ad request's bid event; this build writes it to the ad log. */
public final class BidEventSender {
    private BidEventSender() {
    }

    public static void send(String publisherId, CodedWriter builder) {
        BidEvent event = (BidEvent) builder.data;
        AdLog.info("BidEventSender", "publisher=" + publisherId + " request=" + event.requestId + " slot=" + event.slotId
                + " price=" + event.price + " video=" + event.video);
    }
}
