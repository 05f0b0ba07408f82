package evdarix.milibrisreader;

/** Hands the player's volume change on to each analytics listener of the set. */
public final class VolumeChangedEvent implements ListenerEvent {
    public final int kind;

    public VolumeChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onVolumeChanged();
        }
    }
}
