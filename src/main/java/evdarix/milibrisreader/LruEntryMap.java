/*
 * LinkedHashMap that limits its size to the owning cache's maxSize and records each evicted
 * key/value pair in cache.evicted.
 */
package evdarix.milibrisreader;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruEntryMap extends LinkedHashMap {
    public final LruCache owner;

    public LruEntryMap(LruCache cache) {
        this.owner = cache;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        LruCache cache = this.owner;
        synchronized (cache) {
            int currentSize = size();
            int maxSize = cache.maxSize;

            if (currentSize > maxSize) {
                // This runs under the cache's lock. For example, with maxSize 2 a third put gives
                // size 3, so the eldest pair is recorded and returning true removes it.
                Pair pair = new Pair((String) eldest.getKey(), ((CacheEntry) eldest.getValue()).value);
                cache.evicted.add(pair);
                return size() > cache.maxSize;
            }
        }
        return false;
    }
}
