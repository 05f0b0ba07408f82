package evdarix.milibrisreader;

import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values, whose entries are viewed as a
 * set over the array.
 */
public final class CompactImmutableMap extends ReadOnlyMap {

    public CompactImmutableMap(Object[] keysAndValues, int size) {
        super(keysAndValues, size);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Entry<Object, Object>> entrySet() {
        return (Set<Entry<Object, Object>>) (Set<?>) new ImmutableMapView(this, new ArrayBackedList(keysAndValues, 2 * size), 0);
    }
}
