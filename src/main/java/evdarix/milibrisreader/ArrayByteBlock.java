package evdarix.milibrisreader;

/**
 * A byte block backed by its own array.
 */
public final class ArrayByteBlock extends ByteBlock {
    public ArrayByteBlock(byte[] bytes) {
        super(bytes);
    }
}
