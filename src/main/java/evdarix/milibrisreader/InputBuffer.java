package evdarix.milibrisreader;

/**
 * A byte array that media parsers fill and read front to back: a {@link ParsableByteArray} with
 * the extra reads and spellings the parsers use. Multi-byte values are big-endian.
 */
public final class InputBuffer extends ParsableByteArray {

    /** A buffer of the given size, all of it valid data. */
    public InputBuffer(int limit) {
        super(limit);
    }

    /** Same as {@link #reset(int)}: room for {@code size} bytes written from the start. */
    public void reserve(int size) {
        reset(size);
    }

    public void skip(int count) {
        skipBytes(count);
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }
}
