package evdarix.milibrisreader;

import java.io.Serializable;

/** Immutable bytes of a message field; {@link #EMPTY} is the default of bytes fields. */
public abstract class ImmutableBytes extends ByteString implements Serializable {
    public static final LiteralBytes EMPTY = new LiteralBytes(new byte[0]);

    protected ImmutableBytes(byte[] bytes) {
        super(bytes);
    }
}
