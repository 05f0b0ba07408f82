package evdarix.milibrisreader;

import java.util.ListIterator;

/**
 * Read-only list iteration over a string list: the delegate's moves, with every change refused.
 */
public final class StringListIterator implements ListIterator<Object> {
    public ListIterator delegate;

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return (String) delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return (String) delegate.previous();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
