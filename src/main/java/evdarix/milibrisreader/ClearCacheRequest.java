package evdarix.milibrisreader;

/** Asks for the cache a holder keeps to be cleared, on the holder's task queue. */
public final class ClearCacheRequest {
    public final CacheHolder helper;

    public ClearCacheRequest(CacheHolder helper) {
        this.helper = helper;
    }
}
