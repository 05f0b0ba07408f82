package evdarix.milibrisreader;

/**
 * Keeps the task of the last remote config snapshot, fetched or activated, so that readers get
 * the same snapshot until a newer one is stored.
 */
public class ConfigCache {
    /** The task holding the current snapshot; replaced under this object's lock. */
    public Object cachedTask;

    public synchronized PendingResult get() {
        return (PendingResult) cachedTask;
    }
}
