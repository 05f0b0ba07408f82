package evdarix.milibrisreader;

/**
 * Hands a jump of the playback position on to each analytics listener; built with a value alone
 * it hands on a change of playback suppression instead.
 */
public final class PositionDiscontinuityEvent implements ListenerEvent {
    public final EventTime eventTime;
    public final int reason;
    public final PositionInfo oldPosition;
    public final PositionInfo newPosition;
    private final boolean suppression;

    public PositionDiscontinuityEvent(EventTime eventTime, int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        this.eventTime = eventTime;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.suppression = false;
    }

    public PositionDiscontinuityEvent(EventTime eventTime, int value) {
        this.eventTime = eventTime;
        this.reason = value;
        this.oldPosition = null;
        this.newPosition = null;
        this.suppression = true;
    }

    @Override
    public void invoke(Object listener) {
        if (!(listener instanceof AnalyticsListener)) {
            return;
        }
        if (suppression) {
            ((AnalyticsListener) listener).onPlaybackSuppressionChanged(reason);
        } else {
            ((AnalyticsListener) listener).onPositionDiscontinuity(reason, oldPosition, newPosition);
        }
    }
}
