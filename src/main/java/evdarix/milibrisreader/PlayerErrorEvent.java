package evdarix.milibrisreader;

/** Hands the player's error on to each analytics listener of the set. */
public final class PlayerErrorEvent implements ListenerEvent {
    public final int kind;
    public final PlaybackException playerError;

    public PlayerErrorEvent(int kind, PlaybackException playerError) {
        this.kind = kind;
        this.playerError = playerError;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerError(playerError);
        }
    }
}
