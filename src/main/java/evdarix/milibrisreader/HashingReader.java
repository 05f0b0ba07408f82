package evdarix.milibrisreader;

/**
 * Reader of a stream's chunks that can keep a running digest of them in its state.
 * No file creates one yet, so no data for it is given.
 */
public final class HashingReader {
    public boolean hashing;
    public Object state;
    public long chunks;

    /** Moves past the chunk just read. */
    public void advance() {
        chunks++;
    }
}
