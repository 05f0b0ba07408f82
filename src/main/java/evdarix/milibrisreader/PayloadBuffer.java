package evdarix.milibrisreader;

/**
 * Two uses under one name: a byte buffer a sample payload is read into (built with its size),
 * and a small callback object that carries its variant and the two objects it acts on.
 */
public final class PayloadBuffer {
    public final int variant;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public byte[] data;
    public int limit;

    /** An empty payload buffer of the given capacity. */
    public PayloadBuffer(int capacity) {
        this.variant = -1;
        this.first = null;
        this.second = null;
        this.flag = false;
        this.data = new byte[capacity];
    }

    public PayloadBuffer(int variant, Object first, Object second) {
        this(variant, first, second, false);
    }

    public PayloadBuffer(int variant, Object first, Object second, boolean flag) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
