package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache holding entries up to a total size (by default a number of entries), the least recently used dropped first; a
 * missing entry may be created on lookup, and subclasses hear of each dropped or replaced entry.
 */
public class BandwidthSampler {
    public final Object lock = new Object();
    /** The entries, in access order. */
    public final Object map = new EntryCache(1);
    public final int maxSize;
    /** The summed {@link #sizeOf} of the entries. */
    private int size;

    public BandwidthSampler(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    /** A cache of {@code maxSize} entries; the second argument only selects this constructor. */
    public BandwidthSampler(int maxSize, byte unused) {
        this(maxSize);
    }

    private LinkedHashMap entries() {
        return ((EntryCache) map).entries;
    }

    public final Object get(Object key) {
        synchronized (lock) {
            Object value = entries().get(key);
            if (value != null) {
                return value;
            }
        }
        Object created = create(key);
        if (created == null) {
            return null;
        }
        Object previous;
        synchronized (lock) {
            previous = entries().put(key, created);
            if (previous != null) {
                entries().put(key, previous);
            } else {
                size += sizeOf(key, created);
            }
        }
        if (previous != null) {
            entryRemoved(key, created, previous);
            return previous;
        }
        trimToSize();
        return created;
    }

    public final Object put(Object key, Object value) {
        Object previous;
        synchronized (lock) {
            previous = entries().put(key, value);
            size += sizeOf(key, value) - (previous != null ? sizeOf(key, previous) : 0);
        }
        if (previous != null) {
            entryRemoved(key, previous, value);
        }
        trimToSize();
        return previous;
    }

    private void trimToSize() {
        while (true) {
            Map.Entry eldest;
            synchronized (lock) {
                if (size <= maxSize || entries().isEmpty()) {
                    return;
                }
                Iterator iterator = entries().entrySet().iterator();
                eldest = (Map.Entry) iterator.next();
                iterator.remove();
                size -= sizeOf(eldest.getKey(), eldest.getValue());
            }
            entryRemoved(eldest.getKey(), eldest.getValue(), null);
        }
    }

    /** The size of an entry, in the units of {@code maxSize}; 1 unless a subclass says otherwise. */
    public int sizeOf(Object key, Object value) {
        return 1;
    }

    /** The value for a key not in the cache, or null when none can be made. */
    public Object create(Object key) {
        return null;
    }

    /** Called when an entry is dropped ({@code newValue} null) or replaced. */
    public void entryRemoved(Object key, Object oldValue, Object newValue) {
    }
}
