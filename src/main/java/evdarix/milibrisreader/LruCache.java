package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * A cache of at most {@link #maxSize} entries, oldest first out; the entries pushed out are
 * collected in {@link #evicted} (key and value) for the owner to release.
 */
public final class LruCache {
    public final int maxSize;
    public final ArrayList evicted = new ArrayList();
    public final LruEntryMap entries;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        this.entries = new LruEntryMap(this);
    }
}
