package evdarix.milibrisreader;

/** Hands new subtitle cues on to each analytics listener of the set. */
public final class CuesEvent implements ListenerEvent {
    public final int kind;

    public CuesEvent(int kind, byte unused) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onCues();
        }
    }
}
