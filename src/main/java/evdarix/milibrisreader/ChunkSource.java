/*
 * Supplies chunks by index, plus a total length and whether the source is exhausted.
 */
package evdarix.milibrisreader;

public interface ChunkSource {

    boolean isExhausted();

    SeekPoint2Pair getChunk(long index);

    long getLength();
}
