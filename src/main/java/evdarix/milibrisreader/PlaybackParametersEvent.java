package evdarix.milibrisreader;

/** Hands new playback parameters (speed, pitch) on to each analytics listener. */
public final class PlaybackParametersEvent implements ListenerEvent {
    public final int kind;
    public final EventTime eventTime;
    public final PlaybackParameters playbackParameters;

    public PlaybackParametersEvent(int kind, EventTime eventTime, PlaybackParameters playbackParameters) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlaybackParametersChanged(playbackParameters);
        }
    }
}
