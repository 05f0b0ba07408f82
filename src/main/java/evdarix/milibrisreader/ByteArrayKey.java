/*
 * Wraps its own copy of a byte array so it can serve as a hash or sorted-map key. Equality and
 * hash code depend only on the content, and toString gives hex text for display.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class ByteArrayKey
    implements Comparable
{
    public final byte[] bytes;

    public ByteArrayKey(byte[] data)
    {
        this.bytes = Arrays.copyOf(data, data.length);
    }

    /**
     * Shorter arrays sort first, then arrays are ordered by the first differing byte as a signed
     * value. For example {0x01} against {0xFF} gives 1 - (-1) = 2, so 0xFF sorts first.
     */
    @Override
    public int compareTo(Object o)
    {
        ByteArrayKey other = (ByteArrayKey) o;
        if (bytes.length != other.bytes.length)
        {
            return bytes.length - other.bytes.length;
        }
        for (int i = 0; i < bytes.length; i++)
        {
            if (bytes[i] != other.bytes[i])
            {
                return bytes[i] - other.bytes[i];
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ByteArrayKey))
            return false;

        return Arrays.equals(bytes, ((ByteArrayKey) other).bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString()
    {
        return HexFormatter.format(bytes);
    }
}
