package evdarix.milibrisreader;

/**
 * Settings of a video's HTTP data source: the connect and read timeout (ms) and the listener told
 * of its transfers (may be null).
 */
public final class CacheConfig extends TimeoutSettings {
    public CacheConfig(long timeoutMs, Object transferListener) {
        super(timeoutMs, transferListener);
    }
}
