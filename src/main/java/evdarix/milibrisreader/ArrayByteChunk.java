package evdarix.milibrisreader;

/** A byte chunk backed by a byte array. */
public final class ArrayByteChunk extends ByteChunk {
    public ArrayByteChunk(byte[] bytes) {
        super(bytes);
    }
}
