package evdarix.milibrisreader;

/** The encoded bytes of an image to decode, read from a stream. */
public final class StreamImageSource {
    public final InputSource source;

    public StreamImageSource(InputSource source) {
        this.source = source;
    }
}
