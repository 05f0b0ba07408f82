package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.Collection;

/**
 * List that cannot change after it is built; the mutators of {@link AbstractList} throw.
 */
public abstract class ImmutableListBase extends AbstractList<Object> {
    public static final ImmutableListBaseIterator EMPTY_ITERATOR = new ImmutableListBaseIterator(new ImmutableList2(new Object[0]), 0);
    private final boolean partial;

    protected ImmutableListBase() {
        this(false);
    }

    protected ImmutableListBase(boolean partial) {
        this.partial = partial;
    }

    /** Whether this list is a view over a larger array or collection. */
    public boolean isPartial() {
        return partial;
    }

    public static ImmutableList2 of(Object... items) {
        return ImmutableList2.of(items);
    }

    public static ImmutableList2 copyOf(Collection<?> items) {
        return ImmutableList2.copyOf(items);
    }

    /** Copies the elements into target from index 0 and returns how many were copied. */
    public int copyIntoArray(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[i] = get(i);
        }
        return size;
    }

    /** Copies the elements into target from offset and returns the index after the last one. */
    public int copyIntoArray(Object[] target, int offset) {
        for (int i = 0, size = size(); i < size; i++) {
            target[offset++] = get(i);
        }
        return offset;
    }
}
