package evdarix.milibrisreader;

/**
 * The app's connection to the store's billing service.
 */
public interface StoreClient {
    void endConnection();
}
