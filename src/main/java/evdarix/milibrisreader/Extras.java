package evdarix.milibrisreader;

/**
 * A player timeline: the windows a user can seek among and the periods media is played in, each
 * period known by a uid that stays the same when the timeline changes.
 */
public abstract class Extras {
    public static final Extras EMPTY = new EmptyTimeline();

    public abstract int getWindowCount();

    public abstract PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    /** The index of the period with this uid, or -1 when the timeline has none. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }
}
