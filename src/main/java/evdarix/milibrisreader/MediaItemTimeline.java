/*
 * Timeline wrapper that lets the wrapped timeline fill each requested window, then replaces the
 * window's media item with the one given here.
 */
package evdarix.milibrisreader;

public final class MediaItemTimeline extends ForwardingTimeline {
    public final MediaEntry mediaItem;

    public MediaItemTimeline(Timeline timeline, MediaEntry mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public final PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long timeOffset) {
        super.getWindow(windowIndex, window, timeOffset);
        window.mediaItem = this.mediaItem;
        LocalConfig playbackConfig = window.mediaItem.localConfig;
        return window;
    }
}
