/*
 * Value holder describing a slice of a byte array by format code, array, offset and length,
 * compared and hashed by content.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class ByteSegment {
    public final byte[] data;
    public final int format;
    public final int length;
    public final int offset;
    public ByteSegment(int format, byte[] data, int offset, int length) {
        this.format = format;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ByteSegment other = (ByteSegment) obj;
        // Arrays are compared by content, so segments over distinct but identical arrays are
        // equal; offset and length are compared only as numbers.
        return format == other.format && offset == other.offset && length == other.length
                && Arrays.equals(data, other.data);
    }
    @Override
    public int hashCode() {
        // Mixes the same four inputs as equals with the usual 31 multiplier, so equal segments
        // always hash alike.
        int result = format;
        result = (31 * result) + Arrays.hashCode(data);
        result = (31 * result) + offset;
        result = (31 * result) + length;
        return result;
    }
}
