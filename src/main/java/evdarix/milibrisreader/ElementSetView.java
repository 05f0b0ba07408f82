package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * An immutable set of elements in a fixed order; ofTwo and ofThree build small ones.
 */
public abstract class ElementSetView extends AbstractSet<Object> {

    /** A set of the given elements in order; a repeated element is kept once. */
    public static ElementSetView ofTwo(Object first, Object second) {
        return new ArraySet(first, second);
    }

    public static ElementSetView ofThree(Object first, Object second, Object third) {
        return new ArraySet(first, second, third);
    }

    /** The elements as a list. */
    public ImmutableListBase createAsList() {
        return ImmutableList2.copyOf(this);
    }

    /** Copies the elements into target from offset and returns the index after the last one. */
    public int copyIntoArray(int offset, Object[] target) {
        for (Object element : this) {
            target[offset++] = element;
        }
        return offset;
    }

    /** Whether this set views part of a larger structure. */
    public boolean isPartialView() {
        return false;
    }

    /** What is serialized in place of this set: a plain copy of its elements. */
    public Object writeReplace() {
        return new LinkedHashSet<>(this);
    }

    @Override
    public abstract ImmutableIterator iterator();

    /** The same iteration, as a read-only iterator. */
    public ReadOnlyIterator iterator3() {
        Iterator<Object> iterator = iterator();
        return new ReadOnlyIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                return iterator.next();
            }
        };
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    /** A small set over an array of distinct elements. */
    private static final class ArraySet extends ElementSetView {
        private final Object[] elements;

        ArraySet(Object... elements) {
            this.elements = new LinkedHashSet<>(Arrays.asList(elements)).toArray();
        }

        @Override
        public int size() {
            return elements.length;
        }

        @Override
        public ImmutableIterator iterator() {
            return new ImmutableIterator() {
                private int index;

                @Override
                public boolean hasNext() {
                    return index < elements.length;
                }

                @Override
                public Object next() {
                    if (index >= elements.length) {
                        throw new java.util.NoSuchElementException();
                    }
                    return elements[index++];
                }
            };
        }
    }
}
