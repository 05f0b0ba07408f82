package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * Immutable bytes of key material and message fields; a {@link ByteString} under the name the
 * crypto code uses.
 */
public class ByteSequence extends ByteString {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    protected ByteSequence(byte[] bytes) {
        super(bytes);
    }

    public static ByteSequence copyFrom(byte[] data) {
        return copyFrom(data, 0, data.length);
    }

    public static ByteSequence copyFrom(byte[] data, int offset, int length) {
        return new ByteSequence(Arrays.copyOfRange(data, offset, offset + length));
    }

    public final byte byteAt(int index) {
        return getByte(index);
    }
}
