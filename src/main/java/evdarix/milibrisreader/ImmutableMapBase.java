package evdarix.milibrisreader;

import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values, with entry and key views that
 * read the array in place.
 */
public final class ImmutableMapBase extends ReadOnlyMap {

    public ImmutableMapBase(Object[] keysAndValues, int size) {
        super(keysAndValues, size);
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
