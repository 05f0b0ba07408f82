package evdarix.milibrisreader;

/** Cached copy of the rate-limit counter last derived from the stored limiter state. */
public final class LimiterCache {
    public volatile Object counter;
}
