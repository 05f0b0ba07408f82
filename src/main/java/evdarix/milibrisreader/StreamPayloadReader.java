package evdarix.milibrisreader;

/**
 * Reads the payload of one elementary stream of a transport stream and writes its samples to the
 * track it creates.
 */
public interface StreamPayloadReader {
    void reset();

    /** Notified of a new packet; timeUs is its time, or C.TIME_UNSET when unknown. */
    void seek(int flags, long timeUs);

    void release();

    void consume(ParsableByteArray buffer);

    void createTracks(ExtractorSink extractorSink, TrackIdSource idSource);
}
