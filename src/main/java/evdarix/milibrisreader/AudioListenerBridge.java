package evdarix.milibrisreader;

/** Passes the audio renderer's events on to the player that owns the renderer. */
public final class AudioListenerBridge {
    public final PlayerImpl player;

    public AudioListenerBridge(PlayerImpl player) {
        this.player = player;
    }
}
