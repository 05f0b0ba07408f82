package evdarix.milibrisreader;

/** The window index and media period a media event is reported for. */
public final class ListenerTarget {
    public final int index;
    public final TaggedPeriodId periodId;

    public ListenerTarget(int index, TaggedPeriodId periodId) {
        this.index = index;
        this.periodId = periodId;
    }
}
