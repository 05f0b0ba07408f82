package evdarix.milibrisreader;

/** The built-in codec of one kind of value, chosen by {@code kind}. */
public class BasicCodec implements Codec {
    public final int kind;

    public BasicCodec(int kind) {
        this.kind = kind;
    }
}
