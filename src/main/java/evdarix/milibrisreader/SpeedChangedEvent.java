package evdarix.milibrisreader;

/** Hands the player's speed change on to each analytics listener of the set. */
public final class SpeedChangedEvent implements ListenerEvent {
    public final int kind;

    public SpeedChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onSpeedChanged();
        }
    }
}
