package evdarix.milibrisreader;

import java.util.AbstractCollection;

/**
 * An immutable collection: every change throws.
 */
public abstract class BaseImmutableCollection extends AbstractCollection<Object> {
    public final int kind;

    protected BaseImmutableCollection(int kind) {
        this.kind = kind;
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
