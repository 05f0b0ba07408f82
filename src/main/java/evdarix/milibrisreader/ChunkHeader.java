package evdarix.milibrisreader;

/** The header of a stream chunk: its type and the size of its payload. */
public final class ChunkHeader {
    public final int type;
    public final int size;

    public ChunkHeader(int type, int size) {
        this.type = type;
        this.size = size;
    }
}
