package evdarix.milibrisreader;

/** The performance metrics of an ad request, handed to the builder of their JSON properties. */
public final class PerfMetricsPayload {
    public final PerfMetrics metrics;

    public PerfMetricsPayload(PerfMetrics metrics) {
        this.metrics = metrics;
    }
}
