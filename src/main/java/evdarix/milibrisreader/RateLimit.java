/*
 * Stateless value type: every RateLimit equals every other, the constant hash code agrees with
 * that, and toString reports fixed limiter settings.
 */
package evdarix.milibrisreader;

public final class RateLimit {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any RateLimit is equal to this one, since there is no field to compare.
        if (obj instanceof RateLimit) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -881917692;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RateLimit{limiterKey=APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY, limit=1, timeToLiveMillis=86400000}";
    }
}
