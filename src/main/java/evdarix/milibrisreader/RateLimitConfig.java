package evdarix.milibrisreader;

/** A rate limit: at most {@link #limit} events per {@link #timeToLiveMillis} under one key. */
public final class RateLimitConfig {
    public final String key;
    public final long limit;
    public final long timeToLiveMillis;

    public RateLimitConfig(String key, long limit, long timeToLiveMillis) {
        this.key = key;
        this.limit = limit;
        this.timeToLiveMillis = timeToLiveMillis;
    }
}
