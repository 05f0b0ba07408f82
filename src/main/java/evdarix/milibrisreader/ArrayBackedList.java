package evdarix.milibrisreader;

import java.io.Serializable;

/**
 * An immutable list over the first size slots of an array.
 */
public final class ArrayBackedList extends ReadOnlyList implements Serializable {
    public final Object[] array;
    public final int size;

    public ArrayBackedList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int copyIntoArray(Object[] target) {
        System.arraycopy(array, 0, target, 0, size);
        return size;
    }
}
