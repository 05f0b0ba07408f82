package evdarix.milibrisreader;

/**
 * When a playback event happened: the wall-clock time, and the timeline, window, period and
 * position it concerns, beside the player's current ones at that moment.
 */
public final class EventTime implements EventSource {
    public final long realtimeMs;
    public final Extras timeline;
    public final int windowIndex;
    public final PeriodId mediaPeriodId;
    public final long eventPlaybackPositionMs;
    public final Extras currentTimeline;
    public final int currentWindowIndex;
    public final PeriodId currentMediaPeriodId;
    public final long currentPlaybackPositionMs;
    public final long totalBufferedDurationMs;

    /** A time stamp alone, for events that concern no media. */
    public EventTime(long realtimeMs) {
        this(realtimeMs, Extras.EMPTY, 0, null, 0L, Extras.EMPTY, 0, null, 0L, 0L);
    }

    public EventTime(long realtimeMs, Extras timeline, int windowIndex, PeriodId mediaPeriodId,
                     long eventPlaybackPositionMs, Extras currentTimeline, int currentWindowIndex,
                     PeriodId currentMediaPeriodId, long currentPlaybackPositionMs,
                     long totalBufferedDurationMs) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.eventPlaybackPositionMs = eventPlaybackPositionMs;
        this.currentTimeline = currentTimeline;
        this.currentWindowIndex = currentWindowIndex;
        this.currentMediaPeriodId = currentMediaPeriodId;
        this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }
}
