package evdarix.milibrisreader;

/** Holds a run of bytes. */
public final class BytesHolder {
    public final byte[] bytes;

    public BytesHolder(byte[] bytes) {
        this.bytes = bytes;
    }
}
