package evdarix.milibrisreader;

import java.util.Arrays;

/** An immutable sequence of bytes, such as a bytes field of a protocol-buffer message. */
public final class ValueIndex {
    public static final ValueIndex EMPTY = new ValueIndex(new byte[0]);

    private final byte[] bytes;

    public ValueIndex(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueIndex && Arrays.equals(bytes, ((ValueIndex) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
