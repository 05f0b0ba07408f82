package evdarix.milibrisreader;

/** Told how a header-bidding demand fetch ended. */
public interface FetchResultCallback {
    void onFetchResult(ResultCode resultCode);
}
