package evdarix.milibrisreader;

/** Relays the bandwidth meter's estimates to the player's analytics. */
public class BandwidthRelay {
    public final PlaybackAnalytics analytics;

    public BandwidthRelay(PlaybackAnalytics analytics) {
        this.analytics = analytics;
    }
}
