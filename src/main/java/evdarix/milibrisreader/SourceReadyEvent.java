package evdarix.milibrisreader;

/** Hands the player's source becoming ready on to each analytics listener of the set. */
public final class SourceReadyEvent implements ListenerEvent {
    public final int kind;

    public SourceReadyEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onSourceReady();
        }
    }
}
