package evdarix.milibrisreader;

import org.prebid.mobile.ResultCode;

/** Told how a header-bidding demand fetch ended. */
public interface FetchResultCallback {
    void onFetchResult(ResultCode resultCode);
}
