package evdarix.milibrisreader;

/**
 * A lock held by one owner while a sync runs, with what must be released when it ends.
 */
public final class SyncLock {
    public Object releasable;
    public Object owner;
}
