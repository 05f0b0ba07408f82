package evdarix.milibrisreader;

/** Analytics of the player that also tracks its period queue, to date events by the playing or loading period. */
public class PlayerAnalyticsCollector extends MediaPlaybackAnalytics {
    public final PeriodQueueTracker periodTracker = new PeriodQueueTracker();
    /** The listener entries released, each with its last "iteration finished" call, when the player is released. */
    public final PlayerListenerSet listenerSet = new PlayerListenerSet(Thread.currentThread(), 0);

    public MediaEventTime playingPeriodEventTime() {
        return eventTimeFor(periodTracker.playingPeriod);
    }
}
