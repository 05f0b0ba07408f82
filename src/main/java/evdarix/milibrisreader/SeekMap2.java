package evdarix.milibrisreader;

/** Maps a playback time to the stream positions a seek can start from. */
public interface SeekMap2 {
    long getDurationUs();

    /** The seek points around {@code timeUs}, as a pair of {@link SeekPoint}s. */
    ObjectPair getSeekPoints(long timeUs);

    boolean isSeekable();
}
