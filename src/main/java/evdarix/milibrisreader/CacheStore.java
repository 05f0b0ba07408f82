package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/** A store of cache entries by key; an entry removed from it frees what it holds. */
public class CacheStore {
    public final LinkedHashMap<Object, CacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);

    public synchronized void removeEntry(CacheEntry entry) {
        entries.remove(entry.key);
        entry.release();
    }
}
