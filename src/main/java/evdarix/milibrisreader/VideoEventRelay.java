package evdarix.milibrisreader;

/** Relays the video renderer's events to the player's video listener bridge. */
public class VideoEventRelay {
    public final VideoListenerBridge listener;

    public VideoEventRelay(VideoListenerBridge listener) {
        this.listener = listener;
    }
}
