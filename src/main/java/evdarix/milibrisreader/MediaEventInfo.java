package evdarix.milibrisreader;

/** Where a media source event happened: the window index, the period and the timeline. */
public final class MediaEventInfo {
    public final int index;
    public final PeriodId periodId;
    public final Timeline timeline;

    public MediaEventInfo(int index, PeriodId periodId, Timeline timeline) {
        this.index = index;
        this.periodId = periodId;
        this.timeline = timeline;
    }
}
