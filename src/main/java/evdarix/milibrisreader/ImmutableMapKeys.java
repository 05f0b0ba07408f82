/*
 * Read-only view of an ImmutableMap's keys. Iteration, array copying and asList all go to the
 * backing EvenIndexList, while contains and size ask the map itself.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class ImmutableMapKeys extends ImmutableList {
    public final transient ImmutableMap map;
    public final transient EvenIndexList list;

    public ImmutableMapKeys(ImmutableMap map, EvenIndexList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final ImmutableListBase asList() {
        return list;
    }

    @Override
    public final ReadOnlyIterator autovalue() {
        // autovalue and iterator build the same index-based iterator over the list, starting at
        // position 0.
        return new IndexedBase(list.size(), 0) {
            @Override
            public Object itemAt(int index) {
                return list.get(index);
            }
        };
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int offset) {
        return list.copyIntoArray(objArr, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is a map lookup, so its cost and key equality follow the map rather than a
        // scan of the list.
        return map.get(obj) != null;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedBase(list.size(), 0) {
            @Override
            public Object itemAt(int index) {
                return list.get(index);
            }
        };
    }

    @Override
    public final int size() {
        return map.size;
    }
}
