package evdarix.milibrisreader;

import java.util.concurrent.TimeUnit;

/**
 * Checks of the timeouts given to the HTTP clients.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The duration in milliseconds; it must not be negative, too large, or round down to 0. */
    public static long checkDuration(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return millis;
    }
}
