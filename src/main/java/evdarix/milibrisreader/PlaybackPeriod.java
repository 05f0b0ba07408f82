package evdarix.milibrisreader;

/**
 * One period of a media source being played: prepared once, then its tracks are selected and it
 * loads ahead of the playback position.
 */
public interface PlaybackPeriod extends SequentialLoader {
    void prepare(PlaybackPeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupArray getTrackGroups();

    long selectTracks(TrackSelectionItem[] selections, boolean[] streamResetFlags, TrackStream[] streams,
            boolean[] mayRetainStreamFlags, long positionUs);

    void discardBuffer(long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long adjustSeekPosition(long positionUs, SeekParams seekParameters);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
