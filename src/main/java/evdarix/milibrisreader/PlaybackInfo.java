package evdarix.milibrisreader;

/**
 * A snapshot of the player's playback: the playing and loading periods, the playback state and
 * the positions (in microseconds). The with methods return a copy with one value changed.
 */
public final class PlaybackInfo {
    public final PeriodId periodId;
    public final PeriodId loadingPeriodId;
    public final int playbackState;
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;

    public PlaybackInfo(PeriodId periodId, PeriodId loadingPeriodId, int playbackState, long positionUs,
                        long bufferedPositionUs, long totalBufferedDurationUs) {
        this.periodId = periodId;
        this.loadingPeriodId = loadingPeriodId;
        this.playbackState = playbackState;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
    }

    public PlaybackInfo withPlaybackState(int playbackState) {
        return new PlaybackInfo(periodId, loadingPeriodId, playbackState, positionUs, bufferedPositionUs,
                totalBufferedDurationUs);
    }

    public PlaybackInfo withLoadingPeriodId(PeriodId loadingPeriodId) {
        return new PlaybackInfo(periodId, loadingPeriodId, playbackState, positionUs, bufferedPositionUs,
                totalBufferedDurationUs);
    }
}
