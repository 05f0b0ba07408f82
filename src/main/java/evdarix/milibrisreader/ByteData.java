package evdarix.milibrisreader;

/** Bytes of a message field, kept as given; {@link #EMPTY} is the default of bytes fields. */
public final class ByteData extends ByteString {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    public ByteData(byte[] bytes) {
        super(bytes);
    }
}
