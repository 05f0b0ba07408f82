package evdarix.milibrisreader;

/** Hands the player's start on to each analytics listener of the set. */
public final class PlayerStartEvent implements ListenerEvent {
    public final int kind;

    public PlayerStartEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onPlayerStart();
        }
    }
}
