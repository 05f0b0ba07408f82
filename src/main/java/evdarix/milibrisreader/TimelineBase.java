package evdarix.milibrisreader;

/**
 * Seek map of a stream that cannot be seeked: every seek goes back to the start position.
 */
public class TimelineBase {
    public final long durationUs;
    public final long startPosition;

    public TimelineBase(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isSeekable() {
        return false;
    }
}
