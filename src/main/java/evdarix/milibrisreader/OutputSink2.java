package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable queue of bytes: writes append at the end, reads consume from the front.
 * {@link #size} is the number of bytes held.
 */
public final class OutputSink2 {
    private byte[] data = new byte[64];
    private int head;
    public long size;

    public OutputSink2 writeByte(int value) {
        ensureCapacity(1);
        data[head + (int) size] = (byte) value;
        size++;
        return this;
    }

    public OutputSink2 write(byte[] source, int offset, int length) {
        ensureCapacity(length);
        System.arraycopy(source, offset, data, head + (int) size, length);
        size += length;
        return this;
    }

    public OutputSink2 write(ByteString bytes) {
        return write(bytes.toByteArray(), 0, bytes.size());
    }

    public OutputSink2 writeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    /** Writes the value as lowercase hexadecimal digits, without leading zeros. */
    public OutputSink2 writeHex(long value) {
        return writeUtf8(Long.toHexString(value));
    }

    /** The byte at the position from the front, without consuming it. */
    public byte getByte(long position) {
        if (position < 0 || position >= size) {
            throw new IndexOutOfBoundsException("position " + position + " size " + size);
        }
        return data[head + (int) position];
    }

    public byte readByte() {
        require(1);
        byte value = data[head++];
        size--;
        return value;
    }

    public byte[] readByteArray(long count) {
        require(count);
        byte[] result = Arrays.copyOfRange(data, head, head + (int) count);
        head += (int) count;
        size -= count;
        return result;
    }

    public ByteString readByteString(long count) {
        return ByteString.copyFrom(readByteArray(count));
    }

    /** Reads all the bytes held as UTF-8 text. */
    public String readUtf8() {
        return new String(readByteArray(size), StandardCharsets.UTF_8);
    }

    /** Reads a signed decimal number, stopping at the first byte that is not a digit. */
    public long readDecimalLong() {
        require(1);
        boolean negative = data[head] == '-';
        long index = negative ? 1 : 0;
        long value = 0;
        while (index < size && getByte(index) >= '0' && getByte(index) <= '9') {
            value = value * 10 + (getByte(index) - '0');
            index++;
        }
        if (index == (negative ? 1 : 0)) {
            throw new NumberFormatException("Expected a digit but was "
                    + (index < size ? "0x" + Integer.toHexString(getByte(index)) : "end of input"));
        }
        readByteArray(index);
        return negative ? -value : value;
    }

    public void clear() {
        head = 0;
        size = 0;
    }

    private void require(long count) {
        if (size < count) {
            throw new IndexOutOfBoundsException("needs " + count + " bytes, holds " + size);
        }
    }

    private void ensureCapacity(int extra) {
        int needed = (int) size + extra;
        if (head + needed > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, needed)];
            System.arraycopy(data, head, grown, 0, (int) size);
            data = grown;
            head = 0;
        }
    }
}
