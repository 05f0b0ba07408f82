package evdarix.milibrisreader;

/**
 * Settings of the local event store: how many events are loaded per upload batch.
 */
public final class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
