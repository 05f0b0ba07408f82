package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Read-only iteration over a string list: the delegate's elements, with remove refused.
 */
public final class StringIterator implements Iterator<Object> {
    public Iterator delegate;

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return (String) delegate.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
