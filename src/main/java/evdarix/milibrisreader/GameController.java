package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a game screen: holds the items added to the game and forwards the pending request to
 * its listener once the game settings have loaded.
 */
public final class GameController {
    /** Tag the game's log lines carry. */
    public static LogTag tag;

    public final Listener listener;
    public final PendingCall callbacks;
    public final List<Item> items = new ArrayList<>();
    public volatile boolean settingsLoaded;

    public GameController(Listener listener, PendingCall callbacks) {
        this.listener = listener;
        this.callbacks = callbacks;
    }

    public void addItem(Item item) {
        items.add(item);
    }
}
