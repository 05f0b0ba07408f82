/*
 * Exposes the keys of a map whose values are collections as a set view for a MultimapBase. Size,
 * membership, equality and hash are read straight from the backing map. Removing a key clears its
 * collection and subtracts that collection's element count from the owner's totalSize, which keeps
 * the two counts in step.
 */
package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends AbstractSetView {
    public final MultimapBase owner;
    public final Map map;

    public MapKeySetView(MultimapBase owner, Map map) {
        super(0);
        this.owner = owner;
        map.getClass();
        this.map = map;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final void clear() {
        // Clearing goes through the view's own iterator one key at a time, so each removal passes
        // through KeyIterator rather than a single map.clear().
        Iterator it = iterator();
        while (((KeyIterator) it).hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public final Iterator iterator() {
        return new KeyIterator(this, this.map.entrySet().iterator(), 1);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        int i = 0;
        if (collection != null) {
            i = collection.size();
            collection.clear();
            this.owner.totalSize -= i;
        }
        // True only if the key held elements. A key with 3 values lowers totalSize by 3 and
        // returns true; a missing key, or one mapped to an empty collection, returns false.
        return i > 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }
}
