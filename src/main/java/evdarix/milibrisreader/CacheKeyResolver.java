/*
 * Turns the outcome of a cache-key lookup into a RequestPair and stores that pair on the shared
 * TracerWriter; mode decides which outcome apply expects.
 */
package evdarix.milibrisreader;

public final class CacheKeyResolver implements Transform {
    public final int mode;
    public final TracerWriter session;

    public CacheKeyResolver(TracerWriter session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override // evdarix.milibrisreader.Transform
    public final Object apply(Object obj) {
        int mode = this.mode;
        TracerWriter tracerWriter = this.session;
        // Mode 0 expects a CacheKeyError: it logs the error and falls back to a pair with no
        // cached request and a request built by the session. Any other mode expects an
        // AdRequestParcel and pairs it with a source keyed by its cacheKey.
        switch (mode) {
            case 0:
                CacheKeyError cacheKeyError = (CacheKeyError) obj;
                int ignored = AdLogger.level;
                AdLogger.error("", cacheKeyError);
                AdLogger.debug("Failed to get a cache key, reverting to legacy flow.");
                AdRequestParcel legacyRequest = tracerWriter.createRequest();
                RequestPair legacyPair = new RequestPair(null, legacyRequest);
                tracerWriter.requestPair = legacyPair;
                return legacyPair;
            default:
                AdRequestParcel request = (AdRequestParcel) obj;
                RequestPair cachedPair = new RequestPair(request, new CachedRequestSource(request.cacheKey));
                tracerWriter.requestPair = cachedPair;
                return cachedPair;
        }
    }
}
