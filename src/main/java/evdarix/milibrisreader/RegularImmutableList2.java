/*
 * Read-only list over an Object array where only the first length slots count as elements, so the
 * array may be longer than the list. EMPTY is a shared zero-length instance.
 */
package evdarix.milibrisreader;

import java.util.Objects;

// Collection immuable basée sur tableau.
public final class RegularImmutableList2 extends BaseImmutableList {

    // Singleton liste vide.
    public static final RegularImmutableList2 EMPTY = new RegularImmutableList2(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array reference is stored as given, so callers must not change it afterwards.
     */
    public RegularImmutableList2(Object[] elements, int length) {
        super(2);
        this.elements = elements;
        this.length   = length;
    }

    @Override public int size()                             { return length; }
    @Override public int getEnd()                           { return length; }
    @Override public int getOffset()                   { return 0; }
    @Override public Object[] getInternalArray()            { return elements; }

    // Recopie les éléments dans `dest` à partir de l'indice 0.
    @Override
    public int copyInto(Object[] dest) {
        // Copies only the first length slots and returns that count, so dest must hold at least
        // length entries.
        System.arraycopy(elements, 0, dest, 0, length);
        return length;
    }

    @Override
    public Object get(int index) {
        // The index is checked against length, not the array size. A null slot makes
        // requireNonNull throw NullPointerException.
        IndexChecks.checkElementIndex(index, length);
        return Objects.requireNonNull(elements[index]);
    }
}
