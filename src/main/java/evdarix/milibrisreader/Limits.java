package evdarix.milibrisreader;

/** Reads the rate-limit counters out of a stored limiter state. */
public final class Limits {
    private Limits() {
    }

    /** The counter of the once-a-day foreground limiter in the state, or null when it has none. */
    public static Object counterOf(LimiterState state) {
        return state.getLimitsMap().get("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY");
    }
}
