package evdarix.milibrisreader;

/** Hands the player's buffering on to each analytics listener of the set. */
public final class BufferingEvent implements ListenerEvent {
    public final int kind;

    public BufferingEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onBuffering();
        }
    }
}
