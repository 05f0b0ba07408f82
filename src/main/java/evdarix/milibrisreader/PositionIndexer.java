package evdarix.milibrisreader;

/** Records the keys of the elements a queue reader has finished reading. */
public interface PositionIndexer {
    void record(long key);
}
