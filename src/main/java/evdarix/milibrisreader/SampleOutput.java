package evdarix.milibrisreader;

/** A track output that caption samples found in video SEI messages are written to. */
public interface SampleOutput {
    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
