/*
 * Timeline with no periods and no windows. Both counts are zero, and a period lookup by uid
 * returns -1 for not found. Every indexed access throws IndexOutOfBoundsException, because no
 * index is valid.
 */
package evdarix.milibrisreader;

public final class EmptyTimeline extends Extras {
    @Override
    public final int getIndexOfPeriod(Object obj) {
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod unsafePeriod, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final PlaybackWindow getWindow(int i, PlaybackWindow window, long j) {
        throw new IndexOutOfBoundsException();
    }
}
