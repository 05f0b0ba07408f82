package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the items of an array (a class's declared fields, for instance) in order.
 */
public final class FieldIterator implements Iterator<Object> {
    private final Object[] items;
    private int index;

    public FieldIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public Object next() {
        if (index >= items.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return items[index++];
    }
}
