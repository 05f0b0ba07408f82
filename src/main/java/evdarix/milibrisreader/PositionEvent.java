package evdarix.milibrisreader;

/** Reports that the audio position started advancing, with the system time playout began. */
public final class PositionEvent implements Action {
    public final EventTime eventTime;
    public final long playoutStartSystemTimeMs;

    public PositionEvent(EventTime eventTime, long playoutStartSystemTimeMs) {
        this.eventTime = eventTime;
        this.playoutStartSystemTimeMs = playoutStartSystemTimeMs;
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackAnalytics.Listener) listener).onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }
}
