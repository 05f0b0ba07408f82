package evdarix.milibrisreader;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Iterator over an immutable list; it cannot change the list, so its mutators throw. */
public class ImmutableListBaseIterator implements ListIterator<Object> {
    private final ImmutableListBase list;
    private int position;

    public ImmutableListBaseIterator(ImmutableListBase list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
