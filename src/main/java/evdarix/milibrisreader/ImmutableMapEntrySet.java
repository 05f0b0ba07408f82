/*
 * Entry-set view of a read-only map, backed by the map's key-value array and an entry count.
 * Iteration and array copying go through an EntrySetList built on first use and cached, and
 * membership is checked by looking the key up in the map.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ReadOnlySet {

    /**
     * These fields are transient, so they are not written when the set is serialized.
     */
    public final transient Object[] keysAndValues;
    public final transient ReadOnlyMap map;
    public final transient int count;

    public ImmutableMapEntrySet(ReadOnlyMap map, Object[] keysAndValues, int count) {
        super(0);
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        // The list view is created on first need and reused by iterator.
        ReadOnlyList list = cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            cachedList = list;
        }
        return list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // An entry matches only when the map holds an equal value for its key; a null value never
        // matches, e.g. ("a", null) returns false even if "a" is a key.
        if (value == null || !value.equals(this.map.get(key))) {
            return false;
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        ReadOnlyList list = cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
