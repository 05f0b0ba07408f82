package evdarix.milibrisreader;

/** Hands the player's repeat mode change on to each analytics listener of the set. */
public final class RepeatModeChangedEvent implements ListenerEvent {
    public final int kind;

    public RepeatModeChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onRepeatModeChanged();
        }
    }
}
