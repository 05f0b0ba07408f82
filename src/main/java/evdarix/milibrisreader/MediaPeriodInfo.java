package evdarix.milibrisreader;

/**
 * What the player is playing: its timeline, the period in it, the position in that period, and
 * the position where the last discontinuity started.
 */
public final class MediaPeriodInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long discontinuityStartPositionUs;
    /** The track selection of the period; no file gives one, so it stays unset. */
    public TrackSelectorResult selectionResult;

    public MediaPeriodInfo(Timeline timeline, PeriodId periodId, long positionUs, long discontinuityStartPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
    }
}
