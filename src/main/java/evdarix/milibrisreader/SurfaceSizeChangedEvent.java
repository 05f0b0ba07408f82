package evdarix.milibrisreader;

/** Hands the player's surface size change on to each analytics listener of the set. */
public final class SurfaceSizeChangedEvent implements ListenerEvent {
    public final int kind;

    public SurfaceSizeChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onSurfaceSizeChanged();
        }
    }
}
