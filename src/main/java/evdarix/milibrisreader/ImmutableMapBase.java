package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values, with its size in a field.
 */
public final class ImmutableMapBase extends AbstractMap<Object, Object> {
    public final Object[] keysAndValues;
    public final int size;

    public ImmutableMapBase(Object[] keysAndValues, int size) {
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
    @SuppressWarnings("unchecked")
    public Set<Entry<Object, Object>> entrySet() {
        return (Set<Entry<Object, Object>>) (Set<?>) new ImmutableEntrySet(this, keysAndValues, size);
    }

    @Override
    public Set<Object> keySet() {
        return new ImmutableKeySet(this, new EvenIndexList(keysAndValues, 0, size));
    }
}
