package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * An immutable collection viewed through a list: iteration and copying go through asList.
 */
public abstract class ImmutableList extends AbstractSet<Object> {

    /** The elements as a list. */
    public abstract ImmutableListBase asList();

    /** Iterates the elements, read-only. */
    public abstract ReadOnlyIterator autovalue();

    /** Whether this views part of a larger structure. */
    public abstract boolean isPartial();

    /** Copies the elements into target from offset and returns the index after the last one. */
    public int copyIntoArray(Object[] target, int offset) {
        for (Object element : this) {
            target[offset++] = element;
        }
        return offset;
    }

    @Override
    public Iterator<Object> iterator() {
        return autovalue();
    }

    @Override
    public int size() {
        return asList().size();
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }
}
