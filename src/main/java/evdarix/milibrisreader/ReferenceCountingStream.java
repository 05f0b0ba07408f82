/*
 * Wraps a source that is reading from a cache entry. On its first close it decrements the entry's
 * count of open readers while holding the store's lock. When that count reaches zero and the entry
 * is marked pendingRemoval, it asks the store to remove the entry.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ReferenceCountingStream extends okio.ForwardingSource {
    public final CacheStore owner;
    public final CacheEntry entry;
    public boolean closed;


    public ReferenceCountingStream(SourceStream source, CacheStore store, CacheEntry cacheEntry) {
        super(source);
        owner = store;
        entry = cacheEntry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // The closed flag makes only the first close decrement openCount, while super.close() runs
        // on every call.
        if (!closed) {
            closed = true;
            CacheStore store = owner;
            CacheEntry cacheEntry = entry;
            synchronized (store) {
                cacheEntry.openCount--;
                if (cacheEntry.openCount == 0 && cacheEntry.pendingRemoval) {
                    store.removeEntry(cacheEntry);
                }
            }
        }
    }
}
