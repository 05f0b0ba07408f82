package evdarix.milibrisreader;

/** Several codecs asked in order; {@code kind} tells which registry it is. */
public class CompositeCodec implements Codec {
    public final Codec[] codecs;
    public final int kind;

    public CompositeCodec(Codec[] codecs, int kind) {
        this.codecs = codecs;
        this.kind = kind;
    }
}
