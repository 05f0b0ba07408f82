/*
 * Read-only list over every second slot of an array, starting at an offset, with its size fixed at
 * construction.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class EvenIndexList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int size;


    public EvenIndexList(Object[] objArr, int i, int i2) {
        this.elements = objArr;

        this.offset = i;
        this.size = i2;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.size);
        // Logical index i maps to array slot 2i + offset, so offset 1 and i = 3 read elements[7];
        // a null slot throws NullPointerException.
        return Objects.requireNonNull(this.elements[(i + i) + this.offset]);
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
