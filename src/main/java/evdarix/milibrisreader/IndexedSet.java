package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * A small set kept in an array in insertion order; its first size slots hold the elements.
 */
public final class IndexedSet {
    public Object[] array = new Object[4];
    public int size;

    /** Adds element unless it is there already; true when it was added. */
    public boolean add(Object element) {
        if (indexOf(element) >= 0) {
            return false;
        }
        if (size == array.length) {
            array = Arrays.copyOf(array, size * 2);
        }
        array[size++] = element;
        return true;
    }

    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            if (element == null ? array[i] == null : element.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the element at index; the later ones move down one slot. */
    public Object removeAt(int index) {
        Object removed = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        array[--size] = null;
        return removed;
    }

    public IndexedIterator iterator() {
        return new IndexedIterator(this);
    }
}
