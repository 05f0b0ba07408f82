package evdarix.milibrisreader;

public final class MediaItemTimeline extends DelegatingTimeline {
    public final MediaItemInfo mediaItem;

    public MediaItemTimeline(Timeline timeline, MediaItemInfo mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long timeOffset) {
        super.getWindow(windowIndex, window, timeOffset);
        // Every window reports this media item; all other fields come from the wrapped timeline.
        window.mediaItem = this.mediaItem;
        PlaybackConfig playbackConfig = window.mediaItem.playbackConfig;
        return window;
    }
}
