package evdarix.milibrisreader;

/**
 * Sends one queued event of the event cache to its endpoint. No file gives how it is sent, and
 * nothing dispatches the queue.
 */
public final class QueuedEventTask implements Runnable {
    public final String endpoint;
    public final ComponentRegistry4 cache;
    public final boolean force;
    public final CacheEntry entry;

    public QueuedEventTask(String endpoint, ComponentRegistry4 cache, boolean force, CacheEntry entry) {
        this.endpoint = endpoint;
        this.cache = cache;
        this.force = force;
        this.entry = entry;
    }

    @Override
    public void run() {
    }
}
