package evdarix.milibrisreader;

/** Hands the player's new error, or null once it is cleared, on to each analytics listener. */
public final class PlayerErrorChangedEvent implements ListenerEvent {
    public final EventTime eventTime;
    public final PlaybackException playerError;

    public PlayerErrorChangedEvent(EventTime eventTime, PlaybackException playerError) {
        this.eventTime = eventTime;
        this.playerError = playerError;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerErrorChanged(playerError);
        }
    }
}
