package evdarix.milibrisreader;

/** When an analytics event of the media player happened, and for which media period. */
public final class MediaEventTime {
    public final long realtimeMs;
    public final MediaPeriodKey periodKey;

    public MediaEventTime(long realtimeMs, MediaPeriodKey periodKey) {
        this.realtimeMs = realtimeMs;
        this.periodKey = periodKey;
    }
}
