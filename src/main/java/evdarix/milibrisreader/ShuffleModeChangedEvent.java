package evdarix.milibrisreader;

/** Hands the player's shuffle mode change on to each analytics listener of the set. */
public final class ShuffleModeChangedEvent implements ListenerEvent {
    public final int kind;

    public ShuffleModeChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onShuffleModeChanged();
        }
    }
}
