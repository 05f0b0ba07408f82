/*
 * Decodes tagged binary values from an InputBuffer into Serializable Java objects. readValue
 * switches on a one-byte type tag that the caller has already read. It recurses for nested
 * objects, maps and arrays, and uses readString and readMap for their parts. Every read advances
 * the shared buffer position, so values must be decoded strictly in stream order.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Reader
    extends AbstractReaderBase
{
    public long[] longData;
    public long[] longIndex;
    public long offset;

    /**
     * Tag 0 turns eight bytes, read as a long, into double bits. Tag 1 is true only for the byte
     * value 1. Unhandled tags return null, and every container drops null children.
     */
    public static Serializable readValue(int type, InputBuffer input) {
        switch (type) {
            case 0:
                return Double.longBitsToDouble(input.readLong());
            case 1:
                return input.readUnsignedByte() == 1;
            case 2:
                return readString(input);
            case 3:
                HashMap map1 = new HashMap();
                // Each entry reads its key before its type byte, so the closing tag 9 is also
                // preceded by a key. This loop has no count and ends only on that tag.
                while (true) {
                    String str = readString(input);
                    int valueType = input.readUnsignedByte();
                    if (valueType == 9) {
                        return map1;
                    }
                    Serializable value = readValue(valueType, input);
                    if (value != null) {
                        map1.put(str, value);
                    }
                }
            case 8:
                return readMap(input);
            case 10:
                int size = input.readInt();
                ArrayList array = new ArrayList(initialCapacity(size, input));
                for (int i1 = 0; i1 < size; i1++) {
                    Serializable value2 = readValue(input.readUnsignedByte(), input);
                    if (value2 != null) {
                        array.add(value2);
                    }
                }
                return array;
            case 11:
                // The double holds milliseconds and is truncated to a long. The two bytes after it
                // are skipped unread.
                Date date = new Date((long) Double.longBitsToDouble(input.readLong()));
                input.skip(2);
                return date;
            default:
                return null;
        }
    }

    public static HashMap readMap(InputBuffer input) {
        int size = input.readInt();
        HashMap map = new HashMap(initialCapacity(size, input));
        for (int i = 0; i < size; i++) {
            String key = readString(input);
            Serializable value = readValue(input.readUnsignedByte(), input);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Clamps a declared count to the bytes still unread. A count of 1,000,000 with data length 100
     * and position 40 gives 60, and a negative count gives 0.
     */
    private static int initialCapacity(int size, InputBuffer input) {
        return Math.max(0, Math.min(size, input.data.length - input.position));
    }

    /**
     * The length is an unsigned two-byte prefix (0 to 65535), and the bytes are decoded with the
     * platform default charset.
     */
    public static String readString(InputBuffer input) {
        int length = input.readUnsignedShort();
        int start = input.position;
        input.skip(length);
        return new String(input.data, start, length);
    }

    public Amf0Reader(Object ref, int dataSize) {
        super(ref, dataSize);
    }
}
