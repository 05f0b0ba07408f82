package evdarix.milibrisreader;

/**
 * The structure of what a player plays: windows shown to the user, each made of periods of
 * media. Subclasses give the windows and periods; an empty timeline has no window.
 */
public abstract class Timeline {
    /** A timeline without windows or periods. */
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getWindowCount();

    public abstract PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    /** Fills the period with the one at the index; with setIds, its id and uid are set too. */
    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    /** Index of the period with the uid, or -1 when the timeline has none. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }
}
