package evdarix.milibrisreader;

/**
 * Something refreshed in the background; once refreshed its listener is told, unless it has been
 * destroyed in the meantime.
 */
public abstract class SyncTarget {
    public volatile boolean destroyed;
    public SyncListener listener;

    /** Brings the target up to date. */
    public abstract void refresh();
}
