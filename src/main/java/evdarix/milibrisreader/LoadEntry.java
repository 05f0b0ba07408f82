package evdarix.milibrisreader;

/** What an image loader builds for one request: the cache key and the fetcher of the data. */
public final class LoadEntry {
    public final CacheKey key;
    public final FileFetcher fetcher;

    public LoadEntry(CacheKey key, FileFetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
