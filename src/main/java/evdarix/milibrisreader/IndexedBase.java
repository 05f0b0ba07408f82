package evdarix.milibrisreader;

import java.util.NoSuchElementException;

/**
 * Iterates positions 0 to size - 1 of an indexed source, from a start position; itemAt gives the
 * item at a position.
 */
public abstract class IndexedBase extends ReadOnlyIterator {
    public final int size;
    public int position;

    protected IndexedBase(int size, int position) {
        this.size = size;
        this.position = position;
    }

    public abstract Object itemAt(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return itemAt(position++);
    }
}
