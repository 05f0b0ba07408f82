package evdarix.milibrisreader;

/**
 * Base of the embedded player's listeners: each event is ignored unless a subclass overrides it.
 */
public abstract class PlayerListenerBase {
    /** The player page is loaded and accepts commands. */
    public void onReady(PlayerHandle player) {
    }

    public void onStateChange(PlayerHandle player, PlayerStateEnum state) {
    }

    public void onError(PlayerHandle player, PlayerErrorEnum error) {
    }
}
