package evdarix.milibrisreader;

import java.util.Set;

/**
 * An immutable map over an array of alternating keys and values; its key set reads the keys in
 * place.
 */
public final class ImmutableMap extends ReadOnlyMap {

    public ImmutableMap(Object[] keysAndValues, int size) {
        super(keysAndValues, size);
    }

    @Override
    public Set<Object> keySet() {
        return new ImmutableMapKeys(this, new EvenIndexList(keysAndValues, 0, size));
    }
}
