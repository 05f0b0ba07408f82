package evdarix.milibrisreader;

/** Maps times to byte positions and back in an audio stream, from a seek table read from its header. */
public interface AudioSeeker {

    long getDurationUs();

    /** The position just past the audio data, or -1 when unknown. */
    long getEndPosition();

    long getTimeUs(long position);

    int getFrameSize();

    boolean isSeekable();

    SeekResult getSeekPoints(long timeUs);
}
