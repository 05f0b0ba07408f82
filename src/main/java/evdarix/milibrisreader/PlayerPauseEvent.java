package evdarix.milibrisreader;

/** Hands the player's pause on to each analytics listener of the set. */
public final class PlayerPauseEvent implements ListenerEvent {
    public final int kind;

    public PlayerPauseEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerPause();
        }
    }
}
