/*
 * Immutable holder that pairs a ChunkSource with an int index and a long offset; it has no logic
 * of its own.
 */
package evdarix.milibrisreader;

public final class ChunkRef {
    public final ChunkSource source;
    public final int index;
    public final long offset;

    public ChunkRef(ChunkSource source, int index, long offset) {
        this.source = source;
        this.index = index;
        this.offset = offset;
    }
}
