package evdarix.milibrisreader;

/** An immutable run of bytes held by a message field, such as a key. */
public class ByteChunk extends ByteString {
    public static final ByteChunk EMPTY = new ArrayByteChunk(new byte[0]);

    protected ByteChunk(byte[] bytes) {
        super(bytes);
    }
}
