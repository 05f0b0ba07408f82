package evdarix.milibrisreader;

/** Owner of a byte stream being read: it holds the reader that consumes the stream's chunks. */
public final class ByteStreamOwner {
    public final Object reader;

    public ByteStreamOwner(Object reader) {
        this.reader = reader;
    }
}
