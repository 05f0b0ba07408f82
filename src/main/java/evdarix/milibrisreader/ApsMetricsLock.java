package evdarix.milibrisreader;

/**
 * The class whose monitor orders the ad partner's metrics events.
 */
public final class ApsMetricsLock {
    private ApsMetricsLock() {
    }
}
