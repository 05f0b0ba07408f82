package evdarix.milibrisreader;

/**
 * The URL a cached response is kept under; its MD5 names the cache entry.
 */
public final class ResourceUrl {
    public final String url;

    public ResourceUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
