package evdarix.milibrisreader;

/** The analytics an SDK's dependencies report to. */
public interface AnalyticsClient {
}
