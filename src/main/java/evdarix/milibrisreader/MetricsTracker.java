package evdarix.milibrisreader;

/** Records the ad SDK's named metrics for a bid; this build writes them to the ad log. */
public final class MetricsTracker {
    private MetricsTracker() {
    }

    public static void trackEvent(String name, String bidId, Object extra) {
        AdLog.info("MetricsTracker", name + " bid=" + bidId + (extra != null ? " " + extra : ""));
    }
}
