package evdarix.milibrisreader;

/** Passes the video renderer's events on to the player that owns the renderer. */
public final class VideoListenerBridge {
    public final PlayerImpl player;

    public VideoListenerBridge(PlayerImpl player) {
        this.player = player;
    }
}
