package evdarix.milibrisreader;

/** Receives one track of extracted media: its format, sample bytes and each sample's timing. */
public interface TrackOutput2 {
    void setFormat(MediaFormat2 format);

    void sampleData(int length, ParsableByteArray data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    default void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
