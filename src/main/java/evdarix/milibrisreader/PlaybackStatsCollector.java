package evdarix.milibrisreader;

/**
 * Collects playback stats by session: the session of each media period, and the formats of the
 * video, audio and text tracks chosen but not yet reported. No file creates one.
 */
public final class PlaybackStatsCollector {
    public MediaPeriodTracker sessions;
    public PendingFormat pendingVideoFormat;
    public PendingFormat pendingAudioFormat;
    public PendingFormat pendingTextFormat;
}
