package evdarix.milibrisreader;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes protocol buffer wire format (tags, varints, fixed-width values, length-delimited bytes).
 */
public final class CodedOutputStream {
    public final OutputStream out;

    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public static int computeUInt64SizeNoTag(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeUInt32Size(int value) {
        return computeUInt64SizeNoTag(value & 0xFFFFFFFFL);
    }

    public static int computeInt64Size(long value) {
        return computeUInt64SizeNoTag(value);
    }

    public static int computeTagSize(int fieldNumber) {
        return computeUInt32Size(fieldNumber << 3);
    }

    public static int computeStringSize(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeUInt32Size(length) + length;
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeTagSize(fieldNumber) + computeUInt32Size(value.size()) + value.size();
    }

    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeVarint((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeVarint(value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            out.write((value >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        writeVarint(value.size());
        out.write(value.toByteArray());
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
