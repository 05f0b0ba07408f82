package evdarix.milibrisreader;

/** Analytics of the player that also tracks its period queue, to date events by the playing or loading period. */
public class PlayerAnalyticsCollector extends MediaPlaybackAnalytics {
    public final PeriodQueueTracker periodTracker = new PeriodQueueTracker();

    public MediaEventTime playingPeriodEventTime() {
        return eventTimeFor(periodTracker.playingPeriod);
    }
}
