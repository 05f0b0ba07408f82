package evdarix.milibrisreader;

/** A growable byte buffer over an array, with the count of bytes in use. */
public final class ByteArrayBuffer {
    public byte[] data;
    public int limit;

    public ByteArrayBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Makes room for at least the given number of bytes, keeping those in use. */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            byte[] bigger = new byte[Math.max(capacity, data.length * 2)];
            System.arraycopy(data, 0, bigger, 0, limit);
            data = bigger;
        }
    }
}
