package evdarix.milibrisreader;

/**
 * A byte array that media parsers fill and read front to back: {@link #position} is the next byte
 * to read and {@link #limit} the end of the valid data. Multi-byte values are big-endian.
 */
public final class InputBuffer {
    public byte[] data;
    public int position;
    public int limit;

    /** A buffer of the given size, all of it valid data. */
    public InputBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes the first {@code limit} bytes the valid data, growing the array when needed. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    /** Same as {@link #reset(int)}: room for {@code size} bytes written from the start. */
    public void reserve(int size) {
        reset(size);
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skip(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }
}
