package evdarix.milibrisreader;

/** Reports a bandwidth estimate of the media player: load time, bytes loaded and bitrate. */
public final class BandwidthEventAction implements Action {
    public final MediaEventTime eventTime;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;
    public final long bitrateEstimate;

    public BandwidthEventAction(MediaEventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.eventTime = eventTime;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackAnalytics.Listener) listener).onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }
}
