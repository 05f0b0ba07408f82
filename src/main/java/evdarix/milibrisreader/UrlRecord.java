package evdarix.milibrisreader;

/**
 * A URL to ping, queued with its session, the time it was queued and the retries left.
 */
public final class UrlRecord {
    public final String sessionId;
    public final String url;
    public final long timestampMillis;
    public final int retryCount;

    public UrlRecord(String sessionId, String url, long timestampMillis, int retryCount) {
        this.sessionId = sessionId;
        this.url = url;
        this.timestampMillis = timestampMillis;
        this.retryCount = retryCount;
    }
}
