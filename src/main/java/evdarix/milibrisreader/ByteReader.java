package evdarix.milibrisreader;

/**
 * A byte array read from front to back, big-endian, between {@link #position} and {@link #limit};
 * media parsers read headers and sample data through it.
 */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int length) {
        this.data = new byte[length];
        this.limit = length;
    }

    /** Resets to a readable length of {@code limit}, growing the array when it is too short. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside 0.." + data.length);
        }
        this.limit = limit;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    /** Copies {@code length} bytes into {@code target} from {@code offset} on. */
    public void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Copies {@code length} bytes into {@code target} from {@code offset} on. */
    public void readInto(int offset, int length, byte[] target) {
        readBytes(offset, length, target);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** Reads an unsigned 64-bit value; one with the top bit set does not fit a long and throws. */
    public long readUnsignedLongToLong() {
        long value = (readUnsignedInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /**
     * Reads an EBML variable-length integer from the input into this buffer, leaving position at
     * its length; -1 at the end of the input, -2 when longer than maximumAllowedLength.
     */
    public long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        reset(8);
        if (!input.readFully(data, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int first = data[0] & 0xFF;
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (length > 8) {
            throw new IllegalStateException("No valid varint length mask found");
        }
        if (length > maximumAllowedLength) {
            return -2;
        }
        if (length > 1) {
            input.readFully(data, 1, length - 1, false);
        }
        position = length;
        long value = removeLengthMask ? first & ~(0x80 >> (length - 1)) : first;
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }
}
