/*
 * Bundles one chunk's state: a header and a TimestampMapper fixed at construction, a
 * ByteArrayBuffer over a new 64-byte array, and three mutable flags that start false.
 */
package evdarix.milibrisreader;

public final class ChunkState {
    public final ChunkHeader header;
    public final TimestampMapper source;
    public final ByteArrayBuffer buffer;
    public boolean isFinal;
    public boolean failed;
    public boolean hasPending;

    public ChunkState(ChunkHeader header, TimestampMapper source) {
        this.header = header;
        this.source = source;
        this.buffer = new ByteArrayBuffer(new byte[64], 64);
    }
}
