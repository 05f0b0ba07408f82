package evdarix.milibrisreader;

/**
 * Where an extractor writes one track: its format, then sample data and each sample's metadata.
 */
public interface OutputSink {
    void format(MediaFormat format);

    /** Writes up to {@code length} bytes of sample data; returns the number written. */
    int sampleDataPart(ByteReader data, int length, boolean allowEndOfInput);

    /** Writes {@code length} bytes of the buffer as the given part of the sample. */
    void sampleBytesPart(InputBuffer data, int length, int part);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    default int sampleData(ByteReader data, int length, boolean allowEndOfInput) {
        return sampleDataPart(data, length, allowEndOfInput);
    }

    default void sampleBytes(int length, InputBuffer data) {
        sampleBytesPart(data, length, 0);
    }

    default void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
