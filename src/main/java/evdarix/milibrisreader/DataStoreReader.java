package evdarix.milibrisreader;

/**
 * Reader of a data store's file, closed once the store's scope ends.
 */
public interface DataStoreReader {
    void close();
}
