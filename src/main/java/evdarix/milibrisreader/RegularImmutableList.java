/*
 * Fixed list view over the first length slots of an array, exposing the range 0 to length to
 * ImmutableCollection through elementsStart, elementsEnd and backingArray.
 */
package evdarix.milibrisreader;

import java.util.Objects;

@SuppressWarnings("serial")
public final class RegularImmutableList extends ImmutableCollection {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    /**
     * Transient, so default serialization skips both fields; elements may be longer than length,
     * and only the first length slots count.
     */
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList(Object[] elements, int length) {
        super(0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] destination) {
        // destination must hold at least length slots or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(elements, 0, destination, 0, length);
        return length;
    }
    

    @Override
    public final int elementsEnd() {
        return length;
    }

    @Override
    public final int elementsStart() {
        return 0;
    }

   
    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, length);
        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }


    @Override
    public final Object[] backingArray() {
        return elements;
    }

    @Override
    public final int size() {
        return length;
    }
}
