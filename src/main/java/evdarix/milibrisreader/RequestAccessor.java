/*
 * A NetworkFetcher whose inputs are already FetchRequest objects: the cache key is the request's
 * key field, and createRequest only casts the input back.
 */
package evdarix.milibrisreader;

public final class RequestAccessor extends NetworkFetcher {
    @Override // evdarix.milibrisreader.NetworkFetcher
    public final String getCacheKey(Object obj) {
        return ((FetchRequest) obj).key;
    }

    @Override // evdarix.milibrisreader.NetworkFetcher
    public final FetchRequest createRequest(Object obj) {
        return (FetchRequest) obj;
    }

    public RequestAccessor(HttpClient clientConfig) {
        super(clientConfig);
    }
}
