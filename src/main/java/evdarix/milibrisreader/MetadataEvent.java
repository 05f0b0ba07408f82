package evdarix.milibrisreader;

/** Hands the player's metadata on to each analytics listener of the set. */
public final class MetadataEvent implements ListenerEvent {
    public final int kind;

    public MetadataEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onMetadata();
        }
    }
}
