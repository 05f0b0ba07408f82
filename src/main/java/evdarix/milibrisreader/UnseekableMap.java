package evdarix.milibrisreader;

/** Seek map of a stream that cannot be sought: every position starts at the beginning. */
public class UnseekableMap implements SeekMap {
    private final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getStartOffset(long timeUs) {
        return 0L;
    }

    @Override
    public int getMaxSeekLength() {
        return 0;
    }

    @Override
    public boolean isExhausted() {
        return false;
    }
}
