package evdarix.milibrisreader;

/** The client metrics sent with a batch of logs: the time window, per-source and global metrics, the app namespace. */
public class MetricsReport {
    public final Object window;
    public final Object logSourceMetrics;
    public final Object globalMetrics;
    public final String appNamespace;

    public MetricsReport(Object window, Object logSourceMetrics, Object globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
