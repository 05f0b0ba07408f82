package evdarix.milibrisreader;

public interface ChunkSource {

    boolean isExhausted();

    Chunk getChunk(long index);

    long getLength();
}
