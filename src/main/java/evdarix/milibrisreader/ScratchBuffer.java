package evdarix.milibrisreader;

/**
 * A reusable byte array for reading box headers: adds unsigned 32 and 64-bit reads and a
 * settable limit to ParsableByteArray.
 */
public final class ScratchBuffer extends ParsableByteArray {
    public ScratchBuffer(int limit) {
        super(limit);
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside 0.." + data.length);
        }
        this.limit = limit;
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** Reads eight bytes as a long; a value past Long.MAX_VALUE is an error. */
    public long readUnsignedLong() {
        long value = (readUnsignedInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
