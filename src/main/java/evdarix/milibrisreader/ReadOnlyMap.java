package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values: key i at 2i, its value at
 * 2i + 1. Lookups scan the array, which suits the few entries these maps hold.
 */
public class ReadOnlyMap extends AbstractMap<Object, Object> {
    public final Object[] keysAndValues;
    public final int size;
    private transient ImmutableMapEntrySet entries;

    protected ReadOnlyMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    /**
     * A map of the first size pairs of keysAndValues. A key given twice is an error; the builder
     * argument is not used.
     */
    public static ReadOnlyMap create(int size, Object[] keysAndValues, Object builder) {
        for (int i = 0; i < size; i++) {
            Object key = keysAndValues[2 * i];
            if (key == null || keysAndValues[2 * i + 1] == null) {
                throw new NullPointerException("null key or value in a read-only map at entry " + i);
            }
            for (int j = 0; j < i; j++) {
                if (key.equals(keysAndValues[2 * j])) {
                    throw new IllegalArgumentException("Multiple entries with same key: " + key);
                }
            }
        }
        return new ReadOnlyMap(keysAndValues, size);
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            if (key.equals(keysAndValues[2 * i])) {
                return keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        if (entries == null) {
            entries = new ImmutableMapEntrySet(this, keysAndValues, size);
        }
        @SuppressWarnings("unchecked")
        Set<Entry<Object, Object>> view = (Set<Entry<Object, Object>>) (Set<?>) entries;
        return view;
    }
}
