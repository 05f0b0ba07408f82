package evdarix.milibrisreader;

/**
 * An unchangeable run of bytes held in an array (a protocol-buffer byte string). Subclasses say
 * how many of the array's bytes belong to it and check indexes.
 */
public abstract class ValueList {
    protected final byte[] bytes;

    protected ValueList(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The byte at the index; out-of-range indexes throw. */
    public abstract byte byteAt(int index);

    /** The byte at the index, without a range check. */
    public abstract byte internalByteAt(int index);

    public abstract int size();

    /** The number of bytes, as iterators over the string count them. */
    public final int count() {
        return size();
    }

    /** The byte at the index, boxed for iterators over the string. */
    public final Object elementAt(int index) {
        return byteAt(index);
    }

    /**
     * Checks that {@code start..end} lies inside an array of {@code size} bytes and returns its
     * length; e.g. (0, 4, 10) gives 4 and (0, 11, 10) throws.
     */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) >= 0) {
            return length;
        }
        if (start < 0) {
            throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
        }
        if (end < start) {
            throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
        }
        throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
    }
}
