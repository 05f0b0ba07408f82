package evdarix.milibrisreader;

/**
 * How a batch of URLs is pinged: deferred through the persistent queue or loaded at once with the
 * given cache options.
 */
public final class RequestSettings {
    public final boolean deferred;
    public final CacheOptions options;

    public RequestSettings(boolean deferred, CacheOptions options) {
        this.deferred = deferred;
        this.options = options;
    }
}
