/*
 * A read-only collection base: every mutator throws UnsupportedOperationException. Subclasses
 * supply size, iteration and fillArray. toArray either copies a slice of a backing array or sizes
 * an array and lets the subclass fill it.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableArrayCollection extends AbstractCollection implements Serializable {
    /**
     * Shared empty array used by toArray(). For an empty collection the lengths match, so
     * toArray() returns this same instance.
     */
    public static final Object[] a = new Object[0];

    /**
     * Must write the elements into the array starting at index 0; toArray ignores the returned
     * int.
     */
    public abstract int fillArray(Object[] objArr);

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Subclasses whose getBackingArray returns non-null must override this and getStartIndex, or
     * toArray throws when it copies.
     */
    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public abstract ImmutableIterator getIterator();

    /**
     * Returning null here makes toArray always size a new array and call fillArray.
     */
    public Object[] getBackingArray() {
        return null;
    }

    public abstract boolean hasArray();

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray() {
        return toArray(a);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // getClass() makes a null argument fail with NullPointerException before anything else.
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        // Too short: with a backing array, elements startIndex up to endIndex are copied into an
        // array of the argument's runtime type.
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                return Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), objArr.getClass());
            }
            // Without a backing array, the two copyOf calls build a new array of the argument's
            // component type, sized to the collection. For example, a String[1] given for 3
            // elements becomes a String[3].
            if (length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // A longer array gets null just past the last element, as Collection.toArray requires;
            // the slots after that are left as they were.
            objArr[size] = null;
        }
        fillArray(objArr);
        return objArr;
    }
}
