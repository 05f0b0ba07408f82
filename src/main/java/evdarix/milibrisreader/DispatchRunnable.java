package evdarix.milibrisreader;

public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final int intValue;
    public final long longValue;
    public final long otherLongValue;

    public DispatchRunnable(final int intValue, final int kind, final long longValue, final long otherLongValue, final Object target) {
        this.kind = kind;
        this.target = target;
        this.intValue = intValue;
        this.longValue = longValue;
        this.otherLongValue = otherLongValue;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        PeriodKey periodKey = null;
        MediaPeriodKey mediaPeriodKey = null;
        final Object target = this.target;
        if (kind == 0) {
            final AudioListenerBridge bridge = ((AudioEventRelay)target).listener;
            final String description = DeviceInfo.debugInfo;
            final PlaybackAnalytics analytics = bridge.player.analytics;
            final PlaybackEventTime eventTime = analytics.currentEventTime();
            analytics.sendEvent(eventTime, 1011, new PlaybackEventAction(eventTime, this.intValue, this.longValue, this.otherLongValue, 1));
            return;
        }
        if (kind == 1) {
            final VideoListenerBridge bridge = ((VideoEventRelay)target).listener;
            final int sdkLevel = DeviceInfo.SDK_INT;
            final EventSink sink = bridge.player.analytics;
            sink.sendEvent(sink.currentEventTime(), 1012, new SimpleEventAction(26));
            return;
        }
        if (kind == 2) {
            final MediaPlaybackAnalytics analytics = ((MediaBandwidthRelay)target).analytics;
            final MediaQueueTracker tracker = analytics.queueTracker;
            if (!((ImmutableItemList)tracker.periods).isEmpty()) {
                mediaPeriodKey = (MediaPeriodKey)com.google.common.collect.Iterables.getLast((ImmutableItemList)tracker.periods);
            }
            final MediaEventTime eventTime = analytics.eventTimeFor(mediaPeriodKey);
            analytics.sendEvent(eventTime, 1006, new BandwidthEventAction(eventTime, this.intValue, this.longValue, this.otherLongValue));
            return;
        }
        final PlaybackAnalytics analytics = ((BandwidthRelay)target).analytics;
        final QueueTracker tracker = analytics.queueTracker;
        if (!((ImmutableItemList)tracker.periods).isEmpty()) {
            periodKey = (PeriodKey)com.google.common.collect.Iterables.getLast((ImmutableItemList)tracker.periods);
        }
        final PlaybackEventTime eventTime = analytics.eventTimeFor(periodKey);
        analytics.sendEvent(eventTime, 1006, new PlaybackEventAction(eventTime, this.intValue, this.longValue, this.otherLongValue, 0));
    }
}
