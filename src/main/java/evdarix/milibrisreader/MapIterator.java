package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Iterator over another iterator that hands out a value taken from each backing element, e.g. the
 * value of each map entry. Removal goes to the backing iterator.
 */
public abstract class MapIterator implements Iterator {
    public final Iterator backingIterator;

    /**
     * @param size the backing collection's size when the iteration started; kept as callers give it.
     */
    public MapIterator(Iterator backingIterator, int size) {
        this.backingIterator = backingIterator;
    }

    public abstract Object extractValue(Object element);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return extractValue(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
