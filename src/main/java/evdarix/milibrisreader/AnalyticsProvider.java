package evdarix.milibrisreader;

/**
 * Supplies the analytics store that caches and counts the SDK's events, and is told when an ad
 * is clicked.
 */
public interface AnalyticsProvider {
    Object get();

    void onAdClicked();
}
