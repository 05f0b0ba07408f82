package evdarix.milibrisreader;

/**
 * Records named events with the time they happened.
 */
public interface EventRecorder {
    void record(long timeMillis, String eventName);
}
