/*
 * Walks a MapBackedMultimap's map of key-to-collection entries and yields each stored value,
 * either bare or paired with its key. next moves to the following map entry only once the current
 * collection's iterator is exhausted. remove deletes through that inner iterator, drops the key
 * when its collection becomes empty and keeps the multimap's totalSize in step.
 */
package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlatteningMapIterator implements Iterator {
    public final int mode;
    public final MapBackedMultimap multimap;
    public final Iterator entryIterator;
    public Object currentKey;
    public Collection currentCollection;
    public Iterator valueIterator;

    public FlatteningMapIterator(MapBackedMultimap multimap, int i) {
        this.mode = i;
        this.multimap = multimap;
        this.entryIterator = multimap.backingMap.entrySet().iterator();
        this.currentKey = null;
        this.currentCollection = null;
        // Starting empty makes the first next call load the first map entry, and makes a remove
        // before any next throw IllegalStateException.
        this.valueIterator = java.util.Collections.emptyIterator();
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Relies on every stored collection being non-empty, which remove upholds by dropping
        // emptied entries.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entryEntry = (Map.Entry) this.entryIterator.next();
            this.currentKey = entryEntry.getKey();
            this.currentCollection = (Collection) entryEntry.getValue();
            this.valueIterator = this.currentCollection.iterator();
        }
        Object key = this.currentKey;
        Object value = this.valueIterator.next();
        // mode 0 yields plain values, any other mode yields key/value entries
        switch (this.mode) {
            case 0:
                break;
            default:
                value = new AbstractMap.SimpleImmutableEntry(key, value);
                break;
        }
        return value;
    }

    @Override
    public final void remove() {
        this.valueIterator.remove();
        Objects.requireNonNull(this.currentCollection);
        if (this.currentCollection.isEmpty()) {
            this.entryIterator.remove();
        }
        MapBackedMultimap owner = this.multimap;
        // Decremented once per removed value, so totalSize counts values rather than keys.
        owner.totalSize--;
    }
}
