package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * An unmodifiable sequence: either a live view of a map's entries (each read through the map, so
 * a transforming map hands out transformed values) or a fixed run of elements that can also be
 * read by index.
 */
public class EntrySetView extends AbstractSet {
    public final Map map;
    public final int kind;
    public final Object[] elements;
    public final int size;

    public EntrySetView(Map map, int kind) {
        this.map = map;
        this.kind = kind;
        this.elements = null;
        this.size = -1;
    }

    public EntrySetView(Object[] elements, int size) {
        this.map = null;
        this.kind = 0;
        this.elements = elements;
        this.size = size;
    }

    public Object get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size());
        }
        if (this.map == null) {
            return this.elements[index];
        }
        Iterator it = iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }

    @Override
    public int size() {
        return this.map != null ? this.map.size() : this.size;
    }

    @Override
    public Iterator iterator() {
        if (this.map == null) {
            return Arrays.asList(this.elements).subList(0, this.size).iterator();
        }
        Map source = this.map instanceof TransformingMap ? ((TransformingMap) this.map).map : this.map;
        final Iterator keys = source.keySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Object next() {
                if (!keys.hasNext()) {
                    throw new NoSuchElementException();
                }
                Object key = keys.next();
                return new AbstractMap.SimpleImmutableEntry(key, EntrySetView.this.map.get(key));
            }
        };
    }
}
