/*
 * Set of a map's keys. Membership is answered through map lookups and size comes from the map,
 * while iteration and array copies go through a parallel list of the same keys.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class MapKeySet extends ImmutableSetBase {
    /**
     * Must hold exactly the map's keys, because size is read from the map but iteration and
     * copying use this list.
     */
    public final transient ImmutableListBase list;
    public final transient ImmutableMapBase map;

    public MapKeySet(ImmutableMapBase map, ImmutableListBase list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return this.list.copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key whose lookup returns null counts as absent.
        return this.map.get(obj) != null;
    }

    @Override
    public final ImmutableListBase delegateList() {
        return this.list;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
