package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * An immutable run of bytes, such as the prefix a key puts before its output.
 */
public final class KeysetData {
    private final byte[] data;

    private KeysetData(byte[] data) {
        this.data = data;
    }

    public static KeysetData copyFrom(byte[] data) {
        return new KeysetData(Arrays.copyOf(data, data.length));
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, data.length);
    }

    public int size() {
        return data.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeysetData && Arrays.equals(data, ((KeysetData) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
