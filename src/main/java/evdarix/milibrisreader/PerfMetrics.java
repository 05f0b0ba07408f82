package evdarix.milibrisreader;

/**
 * Timings of one ad request for the performance report: the id of the event and one timed
 * metric per funnel step (fe, ae, ce, be, vce), each null until measured.
 */
public final class PerfMetrics {
    public Object details;
    public String eventId;
    public TimedEvent feMetric;
    public TimedEvent aeMetric;
    public TimedEvent ceMetric;
    public TimedEvent beMetric;
    public TimedEvent vceMetric;
}
