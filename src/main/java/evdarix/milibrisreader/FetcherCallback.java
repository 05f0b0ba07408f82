package evdarix.milibrisreader;

/** Hears how a data fetch ended. */
public interface FetcherCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception error);
}
