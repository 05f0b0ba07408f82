package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the keys of a multimap's key set; remove drops the key with all its values and takes
 * them off the multimap's total.
 */
public final class KeyIterator implements Iterator {
    public final MapKeySetView set;
    public final Iterator entries;
    public final int kind;
    private Map.Entry current;

    public KeyIterator(MapKeySetView set, Iterator entries, int kind) {
        this.set = set;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public final Object next() {
        current = (Map.Entry) entries.next();
        return current.getKey();
    }

    @Override
    public final void remove() {
        if (current == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection values = (Collection) current.getValue();
        entries.remove();
        set.owner.totalSize -= values.size();
        values.clear();
        current = null;
    }
}
