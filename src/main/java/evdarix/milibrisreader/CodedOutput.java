package evdarix.milibrisreader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/**
 * Writes protocol-buffer wire data (tags and varints); its static helpers give how many bytes a
 * value takes on the wire. {@link #wrapper} is the field writer that nested messages are written
 * through.
 */
public abstract class CodedOutput {
    public static final Logger logger = Logger.getLogger(CodedOutput.class.getName());
    public Object wrapper;

    /** Writes the tag of a field: its number and wire type. */
    public abstract void writeTag(int fieldNumber, int wireType) throws IOException;

    public abstract void writeUInt32NoTag(int value) throws IOException;

    public abstract void writeUInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeBytes(int fieldNumber, ByteString value) throws IOException;

    /** Writes a field of 8 little-endian bytes. */
    public abstract void writeFixed64(int fieldNumber, long value) throws IOException;

    /** Writes a field of 4 little-endian bytes. */
    public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

    /** Bytes of an unsigned 32-bit varint: 1 for 0..127, up to 5 (all negative values). */
    public static int varint32Size(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        if ((value & -268435456) == 0) {
            return 4;
        }
        return 5;
    }

    /** Bytes of a 64-bit varint: 1 to 10 (10 for negative values). */
    public static int varint64Size(long value) {
        int size = 1;
        while ((value & -128L) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** Bytes of an int32 value: negative values take 10, as they are sign-extended. */
    public static int int32Size(int value) {
        return value >= 0 ? varint32Size(value) : 10;
    }

    /** Bytes of a length-delimited UTF-8 string, length included. */
    public static int stringSize(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varint32Size(length) + length;
    }

    public static int computeVarint32Size(int value) {
        return varint32Size(value);
    }

    public static int computeVarint64Size(long value) {
        return varint64Size(value);
    }

    /** Bytes of a tag already combined with its wire type. */
    public static int computeTagSize(int tag) {
        return varint32Size(tag);
    }

    /** Bytes of the tag of a field number. */
    public static int computeFieldTagSize(int fieldNumber) {
        return varint32Size(fieldNumber << 3);
    }

    public static int computeInt64Size(long value) {
        return varint64Size(value);
    }
}
