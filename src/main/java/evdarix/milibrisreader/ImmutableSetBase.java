package evdarix.milibrisreader;

import java.util.AbstractSet;

/**
 * An immutable set: every change throws, and its list view is built once on first use.
 */
public abstract class ImmutableSetBase extends AbstractSet<Object> {
    public final int hashSeed;
    private transient ReadOnlyList asList;

    protected ImmutableSetBase() {
        this(0);
    }

    protected ImmutableSetBase(int hashSeed) {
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

    /** The same as copyIntoArray. */
    public int copyInto(Object[] target) {
        return copyIntoArray(target);
    }

    /** The list this set's elements are kept in, when it has one. */
    public Object delegateList() {
        return asList();
    }

    /** The elements as a list, in iteration order. */
    public final ReadOnlyList asList() {
        ReadOnlyList list = asList;
        if (list == null) {
            list = (ReadOnlyList) createAsList();
            asList = list;
        }
        return list;
    }

    /** Builds the list view; the default copies the elements once. */
    public ImmutableListBase createAsList() {
        Object[] elements = toArray();
        return new ReadOnlyList() {
            @Override
            public Object get(int index) {
                return elements[index];
            }

            @Override
            public int size() {
                return elements.length;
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
}
