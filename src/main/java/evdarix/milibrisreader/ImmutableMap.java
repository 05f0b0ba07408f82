package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values; its key set reads the keys in
 * place.
 */
public final class ImmutableMap extends AbstractMap<Object, Object> {
    public final Object[] keysAndValues;
    public final int size;

    public ImmutableMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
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
    public Set<Object> keySet() {
        return new ImmutableMapKeys(this, new EvenIndexList(keysAndValues, 0, size));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Entry<Object, Object>> entrySet() {
        return (Set<Entry<Object, Object>>) (Set<?>) new ImmutableMapEntrySet(
                ReadOnlyMap.create(size, keysAndValues, null), keysAndValues, size);
    }
}
