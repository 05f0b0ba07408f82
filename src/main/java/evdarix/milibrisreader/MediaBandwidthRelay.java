package evdarix.milibrisreader;

/** Relays the bandwidth meter's estimates to the media player's analytics. */
public class MediaBandwidthRelay {
    public final MediaPlaybackAnalytics analytics;

    public MediaBandwidthRelay(MediaPlaybackAnalytics analytics) {
        this.analytics = analytics;
    }
}
