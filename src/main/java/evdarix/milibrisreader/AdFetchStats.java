package evdarix.milibrisreader;

/**
 * How one ad fetch went, reported with its bid event: the result, the ad format, whether it was
 * served from cache, and when it started and ended (milliseconds).
 */
public final class AdFetchStats {
    public final FetchResult result;
    public final Object adFormat;
    public Boolean cached;
    public long startTime;
    public long timestamp;

    public AdFetchStats(FetchResult result, Object adFormat) {
        this.result = result;
        this.adFormat = adFormat;
    }
}
