package evdarix.milibrisreader;

/**
 * Handle on the embedded YouTube player that the player callbacks receive once it is ready;
 * {@link ListenerRegistry} is the implementation, which also forwards commands to the page.
 */
public interface PlayerHandle {
    /** Registers a listener for the player's events; false when it was already registered. */
    boolean addListener(PlayerListenerBase listener);
}
