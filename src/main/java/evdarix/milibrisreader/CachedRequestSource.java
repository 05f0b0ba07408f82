package evdarix.milibrisreader;

/** Where a cached ad request is read back from: its cache key. */
public class CachedRequestSource {
    public final String cacheKey;

    public CachedRequestSource(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
