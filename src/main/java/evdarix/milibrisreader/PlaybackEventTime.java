package evdarix.milibrisreader;

/** When an analytics event of the player happened, and in which queued period. */
public final class PlaybackEventTime {
    public final long realtimeMs;
    public final PeriodKey periodKey;

    public PlaybackEventTime(long realtimeMs, PeriodKey periodKey) {
        this.realtimeMs = realtimeMs;
        this.periodKey = periodKey;
    }
}
