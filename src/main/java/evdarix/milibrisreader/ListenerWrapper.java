package evdarix.milibrisreader;

/**
 * Registers a listener with the embedded player. No file gives which player events go to it (no
 * caller registers one), so it takes the base class's handling.
 */
public final class ListenerWrapper extends PlayerListenerBase {
    public final Listener listener;

    public ListenerWrapper(Listener listener) {
        this.listener = listener;
    }
}
