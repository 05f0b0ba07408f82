package evdarix.milibrisreader;

import java.io.IOException;

/** Writes protocol-buffer wire data straight into a slice of a byte array. */
public final class ArrayCodedOutput extends CodedOutput {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public ArrayCodedOutput(byte[] buffer, int offset, int length) {
        if ((offset | length | (buffer.length - (offset + length))) < 0) {
            throw new IllegalArgumentException(String.format("Array range is invalid. Buffer.length=%d, offset=%d, length=%d", buffer.length, offset, length));
        }
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    /** Bytes still free in the slice. */
    public int spaceLeft() {
        return limit - position;
    }

    @Override
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    @Override
    public void writeUInt32NoTag(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((byte) value);
    }

    @Override
    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        while ((value & ~0x7FL) != 0) {
            writeByte((byte) (((int) value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((byte) value);
    }

    @Override
    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        writeUInt32NoTag(value.size());
        for (byte b : value.toByteArray()) {
            writeByte(b);
        }
    }

    @Override
    public void writeFixed64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            writeByte((byte) (value >> (8 * i)));
        }
    }

    @Override
    public void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            writeByte((byte) (value >> (8 * i)));
        }
    }

    private void writeByte(byte value) throws IOException {
        if (position >= limit) {
            throw new IOException(String.format("Out of space: position=%d, limit=%d, length=%d", position, limit, 1));
        }
        buffer[position++] = value;
    }
}
