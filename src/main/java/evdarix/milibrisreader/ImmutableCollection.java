package evdarix.milibrisreader;

import java.util.AbstractList;

/**
 * Base of the immutable lists that read their elements from a shared array: the array, the range
 * of it that belongs to the list and a copy into another array.
 */
public abstract class ImmutableCollection extends AbstractList<Object> {

    /** Which kind of list this is. */
    public final int variant;

    public ImmutableCollection(int variant) {
        this.variant = variant;
    }

    /** Copies the elements into {@code destination} from index 0 and returns how many were copied. */
    public abstract int copyInto(Object[] destination);

    public abstract int elementsStart();

    public abstract int elementsEnd();

    public abstract Object[] backingArray();
}
