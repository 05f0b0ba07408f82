package evdarix.milibrisreader;

/** Hands the player's unrecognised event on to each analytics listener of the set. */
public final class UnknownEvent implements ListenerEvent {
    public final int kind;

    public UnknownEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onUnknownEvent();
        }
    }
}
