package evdarix.milibrisreader;

/** Delivers one analytics event, by its kind, to a listener of the player's analytics. */
public final class AnalyticsEventCall implements Action {
    public final int kind;

    public AnalyticsEventCall(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackAnalytics.Listener) listener).onEvent(kind);
    }
}
