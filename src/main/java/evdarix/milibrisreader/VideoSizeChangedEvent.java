package evdarix.milibrisreader;

/** Hands the player's video size change on to each analytics listener of the set. */
public final class VideoSizeChangedEvent implements ListenerEvent {
    public final int kind;

    public VideoSizeChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onVideoSizeChanged();
        }
    }
}
