package evdarix.milibrisreader;

/** Maps a time in a media stream to the byte positions a seek can start reading from. */
public interface SeekMapping {
    /** The seek points for the time, in microseconds. */
    SeekTargets getSeekPoints(long timeUs);

    /** The stream's duration in microseconds. */
    long getDurationUs();

    boolean isSeekable();
}
