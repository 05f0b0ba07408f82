package evdarix.milibrisreader;

/** The window index and media period an event about a period is reported for. */
public final class PeriodTarget {
    public final int index;
    public final Object periodId;

    public PeriodTarget(int index, Object periodId) {
        this.index = index;
        this.periodId = periodId;
    }
}
