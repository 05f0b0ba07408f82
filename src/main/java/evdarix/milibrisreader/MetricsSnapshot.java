package evdarix.milibrisreader;

/** The timings of an ad web view taken from its metrics builder at one moment. */
public final class MetricsSnapshot {
    public final Long loadStart;
    public final Long loadEnd;
    public final Long renderStart;
    public final Long renderEnd;
    public final String failureReason;

    public MetricsSnapshot(WebViewMetricsBuilder builder) {
        this.loadStart = builder.loadStart;
        this.loadEnd = builder.loadEnd;
        this.renderStart = builder.renderStart;
        this.renderEnd = builder.renderEnd;
        this.failureReason = builder.failureReason;
    }
}
