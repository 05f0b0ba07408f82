package evdarix.milibrisreader;

import java.util.AbstractList;

/**
 * Base of the array-backed immutable lists: the array, the offset and end of the list's range in
 * it, and a copy into another array.
 */
public abstract class BaseImmutableList extends AbstractList<Object> {

    /** Which kind of list this is. */
    public final int variant;

    public BaseImmutableList(int variant) {
        this.variant = variant;
    }

    /** Copies the elements into {@code dest} from index 0 and returns how many were copied. */
    public abstract int copyInto(Object[] dest);

    public abstract int getOffset();

    public abstract int getEnd();

    public abstract Object[] getInternalArray();
}
