package evdarix.milibrisreader;

/**
 * Seek map of a stream with a known duration and no seek table.
 */
public class BaseTimeline {
    public final long durationUs;

    public BaseTimeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public long getStartOffset(long timeUs) {
        return 0;
    }

    public int getMaxSeekLength() {
        return Integer.MAX_VALUE;
    }
}
