/*
 * SeekMap timeline that reports -1 as its duration whatever durationUs it was built with, 0 as the
 * start offset for any time, and a fixed maximum seek length.
 */
package evdarix.milibrisreader;

public final class UnknownDurationTimeline extends BaseTimeline implements SeekMap {
    @Override
    public long getStartOffset(long durationTimeUs) {
        return 0;
    }

    public UnknownDurationTimeline(long durationUs) {
        super(durationUs);
    }

    @Override
    public long getDurationUs() {
        return -1L;
    }

    @Override
    public int getMaxSeekLength() {
        return -2147483647;
    }

}
