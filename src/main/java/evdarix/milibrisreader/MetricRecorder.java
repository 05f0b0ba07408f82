package evdarix.milibrisreader;

/** Records the metrics of a network channel. */
public interface MetricRecorder {
}
