package evdarix.milibrisreader;

/**
 * How a stream can be sought: its duration, where a position starts in it, and how far a single
 * seek may reach.
 */
public interface SeekMap {
    /** Duration in microseconds, or a negative value when unknown. */
    long getDurationUs();

    /** Offset at which the stream position {@code timeUs} starts. */
    long getStartOffset(long timeUs);

    int getMaxSeekLength();

    /** The stream's length as a duration, the same as {@link #getDurationUs()}. */
    default long getLength() {
        return getDurationUs();
    }

    /** Whether positions in the stream can be sought; a map that cannot seek says false. */
    default boolean isExhausted() {
        return true;
    }
}
