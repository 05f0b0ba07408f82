package evdarix.milibrisreader;

/**
 * Told when a {@link SyncTarget} has synced.
 */
public interface SyncListener {
    void onSync(SyncTarget target);
}
