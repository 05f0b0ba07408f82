package evdarix.milibrisreader;

/**
 * Tracks an ad's events: a click is first checked (suspending, the continuation last), then each
 * event is reported with the player position it happened at.
 */
public interface EventTracker {
    Object checkClick(String url, Object continuation);

    void trackEvent(TrackingEvent event, long positionMs);
}
