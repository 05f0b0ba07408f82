package evdarix.milibrisreader;

/**
 * Seek map of media that cannot be seeked: whatever the time asked, reading starts at the given
 * position.
 */
public final class FixedSeekMap implements SeekMap {
    public final long durationUs;
    public final long startPosition;

    public FixedSeekMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getStartOffset(long timeUs) {
        return this.startPosition;
    }

    @Override
    public int getMaxSeekLength() {
        return 0;
    }
}
