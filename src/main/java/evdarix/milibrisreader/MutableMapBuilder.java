package evdarix.milibrisreader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map of a message's map field, in insertion order: once frozen (isMutable false) changes
 * throw, and mutableCopy gives an editable copy.
 */
public final class MutableMapBuilder extends LinkedHashMap {
    public boolean isMutable = true;

    public MutableMapBuilder() {
    }

    public MutableMapBuilder(Map map) {
        super(map);
    }

    public final MutableMapBuilder mutableCopy() {
        return isEmpty() ? new MutableMapBuilder() : new MutableMapBuilder(this);
    }

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Object put(Object key, Object value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        ensureMutable();
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }
}
