package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Walks a multiset element by element: each entry's element is returned as many times as its
 * count says.
 */
public final class MultisetElementIterator extends ReadOnlyIterator {
    public final Iterator entries;
    public int remaining;
    public Object element;

    public MultisetElementIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return remaining > 0 || entries.hasNext();
    }

    @Override
    public Object next() {
        if (remaining <= 0) {
            Entry entry = (Entry) entries.next();
            element = entry.element;
            remaining = entry.getCount();
        }
        remaining--;
        return element;
    }
}
