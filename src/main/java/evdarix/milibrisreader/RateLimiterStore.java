package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts the events of each rate limit in its current window. */
public final class RateLimiterStore {
    private final Map<String, long[]> windows = new ConcurrentHashMap<>();

    /** Whether one more event would go over the limit at {@code nowMillis}. */
    public boolean isRateLimited(RateLimitConfig config, long nowMillis) {
        long[] window = windows.get(config.key);
        return window != null && nowMillis - window[0] < config.timeToLiveMillis && window[1] >= config.limit;
    }

    /** Counts one event, starting a new window once the old one has run out. */
    public void increment(RateLimitConfig config, long nowMillis) {
        windows.compute(config.key, (key, window) -> {
            if (window == null || nowMillis - window[0] >= config.timeToLiveMillis) {
                return new long[] {nowMillis, 1};
            } else {
                window[1]++;
                return window;
            }
        });
    }
}
