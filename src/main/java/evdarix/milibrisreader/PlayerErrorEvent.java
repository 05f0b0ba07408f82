package evdarix.milibrisreader;

/** Hands the player's error on to each analytics listener of the set. */
public final class PlayerErrorEvent implements ListenerEvent {
    public final int kind;

    public PlayerErrorEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerError(null);
        }
    }
}
