package evdarix.milibrisreader;

/**
 * An output buffer a decoder hands out and takes back for reuse: its flags, its count of
 * entries, its time and whether it is ready. Subclasses say how it is reset and given back.
 */
public abstract class ReusableBuffer {
    public final int flags;
    public int count;
    public long timeUs;
    public boolean ready;

    protected ReusableBuffer(int flags) {
        this.flags = flags;
    }

    /** Clears the buffer for its next use. */
    public abstract void reset();

    /** Gives the buffer back to its owner. */
    public abstract void release();
}
