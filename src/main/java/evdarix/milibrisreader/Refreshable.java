package evdarix.milibrisreader;

/**
 * Content reloaded on a tap; remembers the last tap and whether it followed the one before
 * quickly (within 300 ms).
 */
public abstract class Refreshable {
    public long lastTapTime;
    public boolean quickTap;

    /**
     * Asks the implementer to reload its current content.
     */
    public abstract void refresh();
}
