package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** Handles a failed fetch: the fetch is cancelled and the error becomes its (empty) result. */
public final class FetchErrorHandler implements Function1<Exception, Object> {
    public final CancelableFetch fetch;
    public final FetchSource source;

    public FetchErrorHandler(CancelableFetch fetch, FetchSource source) {
        this.fetch = fetch;
        this.source = source;
    }

    @Override
    public Object invoke(Exception error) {
        android.util.Log.w("CancelableFetch", "Fetch failed", error);
        fetch.cancel();
        return null;
    }
}
