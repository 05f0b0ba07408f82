package evdarix.milibrisreader;

/**
 * Cache behaviour of a URL load.
 */
public final class CacheOptions {
    public final boolean useCache;

    public CacheOptions(boolean useCache) {
        this.useCache = useCache;
    }
}
