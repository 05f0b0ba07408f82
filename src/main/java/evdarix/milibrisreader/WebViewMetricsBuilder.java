package evdarix.milibrisreader;

/**
 * Timings of an ad web view, filled as it loads and renders (epoch milliseconds), and the reason
 * it failed, if it did; unset values are null.
 */
public final class WebViewMetricsBuilder {
    public Long loadStart;
    public Long loadEnd;
    public Long renderStart;
    public Long renderEnd;
    public String failureReason;
}
