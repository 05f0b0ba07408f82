package evdarix.milibrisreader;

/** Analytics of a player that also remembers whether its first seek has been reported. */
public class AnalyticsDispatcher extends PlaybackAnalytics implements EventSink {
    public boolean seekReported;

    /** An analytics event sent through the sink: stamped and handed to the listeners alike. */
    @Override
    public void sendEvent(Object eventTime, int eventType, SimpleEventAction action) {
        sendEvent((PlaybackEventTime) eventTime, eventType, (Action) action);
    }
}
