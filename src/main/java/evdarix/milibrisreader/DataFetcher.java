package evdarix.milibrisreader;

/** Fetches the data of an image request: says which data it handles, its cache key, and loads it. */
public interface DataFetcher {
    boolean matches(Object data);

    String getCacheKey(Object data);

    Object load(LoaderContext loaderContext, Object data, Interceptors interceptors, LoadOptions options, SuspendContinuation continuation);
}
