package evdarix.milibrisreader;

import java.util.AbstractMap;

/**
 * List view of an immutable map's entries, read from the map's alternating keys-and-values array:
 * entry i is the key at 2i with the value at 2i + 1.
 */
public final class EntrySetList extends ReadOnlyList {
    public final Object[] keysAndValues;
    public final int count;

    public EntrySetList(ImmutableMapEntrySet entrySet) {
        this.keysAndValues = entrySet.keysAndValues;
        this.count = entrySet.count;
    }

    public EntrySetList(ImmutableEntrySet entrySet) {
        this.keysAndValues = entrySet.entries;
        this.count = entrySet.entryCount;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        return new AbstractMap.SimpleImmutableEntry<>(keysAndValues[2 * index], keysAndValues[2 * index + 1]);
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
