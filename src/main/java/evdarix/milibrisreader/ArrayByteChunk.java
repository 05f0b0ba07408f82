package evdarix.milibrisreader;

/** A byte chunk backed by its own array, copied in when the chunk is made. */
public final class ArrayByteChunk extends ByteChunk {
    public ArrayByteChunk(byte[] bytes) {
        super(bytes);
    }

    public static ArrayByteChunk copyFrom(byte[] data) {
        return new ArrayByteChunk(data.clone());
    }
}
