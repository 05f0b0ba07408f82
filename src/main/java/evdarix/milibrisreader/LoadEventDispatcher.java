package evdarix.milibrisreader;

/** Hands the load events of one media period of a window to the listeners. */
public final class LoadEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodKey periodId;

    public LoadEventDispatcher(int windowIndex, MediaPeriodKey periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
