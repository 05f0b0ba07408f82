package evdarix.milibrisreader;

/**
 * Told by MediaPeriodTracker when a playback session becomes the active one and starts.
 */
public interface TrackerListener {
    void onSessionStarted(EventTime eventTime, String sessionId);
}
