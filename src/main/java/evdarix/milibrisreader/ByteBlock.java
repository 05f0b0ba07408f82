package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * An immutable byte sequence as message fields hold it; EMPTY and copyFrom give array-backed
 * blocks.
 */
public class ByteBlock extends ByteString {
    public static final ArrayByteBlock EMPTY = new ArrayByteBlock(new byte[0]);

    protected ByteBlock(byte[] bytes) {
        super(bytes);
    }

    /** A block holding a copy of length bytes of data from offset on. */
    public static ArrayByteBlock copyFrom(int offset, int length, byte[] data) {
        return new ArrayByteBlock(Arrays.copyOfRange(data, offset, offset + length));
    }
}
