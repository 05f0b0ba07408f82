package evdarix.milibrisreader;

/**
 * The output of one track: its format, then sample bytes, each sample closed by its metadata.
 */
public interface SampleSinkCompat {
    void format(ChunkFilter format);

    void sampleData(int length, ByteReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
