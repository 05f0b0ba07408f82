package evdarix.milibrisreader;

/** A track output that takes every sample and keeps nothing: the data is skipped over. */
public final class DiscardingOutput implements OutputSink {
    @Override
    public void format(MediaFormat format) {
        // Nothing is kept, so the format is not needed.
    }

    @Override
    public int sampleDataPart(ByteReader data, int length, boolean allowEndOfInput) {
        data.skipBytes(length);
        return length;
    }

    @Override
    public void sampleBytesPart(InputBuffer data, int length, int part) {
        data.skip(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // The sample was dropped with its data; its metadata goes too.
    }
}
