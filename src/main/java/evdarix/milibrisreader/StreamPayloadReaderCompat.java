package evdarix.milibrisreader;

/**
 * The same stream payload reader over ByteReader buffers and the tracks of an ExtractorSinkCompat.
 */
public interface StreamPayloadReaderCompat {
    void consumeBytes(ByteReader byteReader);

    void createTracks(ExtractorSinkCompat extractorSink, TrackIdSource idSource);
}
