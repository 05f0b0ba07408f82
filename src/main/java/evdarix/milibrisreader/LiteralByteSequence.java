package evdarix.milibrisreader;

/**
 * A byte sequence backed by its own array, as a message field value.
 */
public final class LiteralByteSequence extends ByteSequence {
    public LiteralByteSequence(byte[] bytes) {
        super(bytes);
    }
}
