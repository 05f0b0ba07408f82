/*
 * Receives a track's sample data: bytes from a DataReader or a ParsableByteArray, a format, and
 * per-sample timing and metadata.
 */
package evdarix.milibrisreader;

public interface TrackOutput {

    int appendFromReader(DataReader input, int length, boolean allowEndOfInput);

    void appendFromBytes(int length, ParsableByteArray buffer);

    void format(SearchQuery format);

    void sampleMetadata(long timeUs, int flags, int size, int offset, ByteSegment segment);

}
