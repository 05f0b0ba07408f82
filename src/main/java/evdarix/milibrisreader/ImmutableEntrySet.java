/*
 * Read-only entry set view over an ImmutableMapBase. Its size is the stored entry count, iteration
 * and array copying go through the list from createAsList, and membership is checked by looking
 * the key up in the map.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    public final transient ImmutableMapBase map;
    public final transient int entryCount;

    @Override
    public final int copyIntoArray(final Object[] objectArray) {
        return this.asList().copyIntoArray(objectArray);
    }

    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.entryCount;
    }

    @Override
    public final ImmutableListBase createAsList() {
        return new EntrySetList(this);
    }

    @Override
    public final boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry) o;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals the map's value for its
            // key. So an entry (k, null) is never contained, and an object that is not a Map.Entry
            // returns false.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    public ImmutableEntrySet(final ImmutableMapBase map, final Object[] entries, final int entryCount) {
        this.map = map; this.entries = entries; this.entryCount = entryCount;
    }
}
