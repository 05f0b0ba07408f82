package evdarix.milibrisreader;

/** Hands the player's stop on to each analytics listener of the set. */
public final class PlayerStopEvent implements ListenerEvent {
    public final int kind;

    public PlayerStopEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerStop();
        }
    }
}
