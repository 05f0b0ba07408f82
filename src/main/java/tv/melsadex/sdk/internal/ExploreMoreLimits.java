package tv.melsadex.sdk.internal;

/** How often Explore More may show: the least time between two shows and the most shows. */
public final class ExploreMoreLimits {
    private final long minIntervalSeconds;
    private final int maxShows;

    public ExploreMoreLimits(long minIntervalSeconds, int maxShows) {
        this.minIntervalSeconds = minIntervalSeconds;
        this.maxShows = maxShows;
    }

    public long getMinIntervalSeconds() {
        return minIntervalSeconds;
    }

    public int getMaxShows() {
        return maxShows;
    }
}
