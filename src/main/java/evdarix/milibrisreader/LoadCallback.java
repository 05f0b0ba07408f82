package evdarix.milibrisreader;

/**
 * Told how a load ended: loaded (with or without its result), failed with a load error or an
 * exception, a data fetcher's data ready or failed, or a loader's new state. Each implementation
 * answers its own kind; the others throw.
 */
public interface LoadCallback {
    default void onLoaded() {
        throw new UnsupportedOperationException("This callback takes no load");
    }

    default void onLoaded(Object result) {
        throw new UnsupportedOperationException("This callback takes no loaded result");
    }

    default void onError(LoadError error) {
        throw new UnsupportedOperationException("This callback takes no load error");
    }

    default void onFailure(Exception error) {
        throw new UnsupportedOperationException("This callback takes no failure");
    }

    default void onDataFetcherReady(Object key, Object data, Object fetcher, int dataSource, Object attemptedKey) {
        throw new UnsupportedOperationException("This callback takes no fetched data");
    }

    default void onDataFetcherFailed(Object key, Exception error, Object fetcher, int dataSource) {
        throw new UnsupportedOperationException("This callback takes no fetch failure");
    }

    default void update(Object state) {
        throw new UnsupportedOperationException("This callback takes no state");
    }
}
