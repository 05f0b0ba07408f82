package evdarix.milibrisreader;

import java.util.AbstractSet;

/**
 * An immutable set; its list view is built on first use and kept in cachedList.
 */
public abstract class ReadOnlySet extends AbstractSet<Object> {
    public final int hashSeed;
    public transient ReadOnlyList cachedList;

    protected ReadOnlySet(int hashSeed) {
        this.hashSeed = hashSeed;
    }

    /** Copies the elements into target from index 0 and returns how many were copied. */
    public int copyIntoArray(Object[] target) {
        int i = 0;
        for (Object element : this) {
            target[i++] = element;
        }
        return i;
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
