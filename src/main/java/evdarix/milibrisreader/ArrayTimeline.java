package evdarix.milibrisreader;

import android.util.Pair;

/**
 * The timeline of a playlist: the windows and periods of its child timelines one after the
 * other. A period's uid pairs the child's index with the child's own uid.
 */
public final class ArrayTimeline extends Timeline {
    public final Timeline[] timelines;
    private final int[] firstWindowIndices;
    private final int[] firstPeriodIndices;
    private final int windowCount;
    private final int periodCount;

    public ArrayTimeline(Timeline[] timelines) {
        this.timelines = timelines;
        firstWindowIndices = new int[timelines.length];
        firstPeriodIndices = new int[timelines.length];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < timelines.length; i++) {
            firstWindowIndices[i] = windows;
            firstPeriodIndices[i] = periods;
            windows += timelines[i].getWindowCount();
            periods += timelines[i].getPeriodCount();
        }
        windowCount = windows;
        periodCount = periods;
    }

    private static int childOf(int[] firstIndices, int index) {
        int child = firstIndices.length - 1;
        while (child > 0 && firstIndices[child] > index) {
            child--;
        }
        // Children without windows or periods share their start with the next one.
        while (child + 1 < firstIndices.length && firstIndices[child + 1] <= index) {
            child++;
        }
        return child;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
        int child = childOf(firstWindowIndices, windowIndex);
        timelines[child].getWindow(windowIndex - firstWindowIndices[child], window, defaultPositionProjectionUs);
        window.firstPeriodIndex += firstPeriodIndices[child];
        window.lastPeriodIndex += firstPeriodIndices[child];
        return window;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    @Override
    public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        int child = childOf(firstPeriodIndices, periodIndex);
        timelines[child].getPeriod(periodIndex - firstPeriodIndices[child], period, setIds);
        period.windowIndex += firstWindowIndices[child];
        if (setIds) {
            period.uid = Pair.create(child, period.uid);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        if (!(pair.first instanceof Integer)) {
            return -1;
        }
        int child = (Integer) pair.first;
        if (child < 0 || child >= timelines.length) {
            return -1;
        }
        int index = timelines[child].getIndexOfPeriod(pair.second);
        return index == -1 ? -1 : firstPeriodIndices[child] + index;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int child = childOf(firstPeriodIndices, periodIndex);
        return Pair.create(child, timelines[child].getUidOfPeriod(periodIndex - firstPeriodIndices[child]));
    }
}
