package evdarix.milibrisreader;

/**
 * One event of the ad SDK's metrics, as wrapped by {@link ApsMetricsEvent}; events compare by
 * their own equality.
 */
public interface MetricsEvent {
}
