package evdarix.milibrisreader;

import java.util.RandomAccess;

/**
 * An immutable list: its elements are fixed when it is built, and every change throws.
 */
public abstract class ReadOnlyList extends ImmutableListBase implements RandomAccess {
    public static final ReadOnlyList EMPTY = new ReadOnlyList() {
        @Override
        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }

        @Override
        public int size() {
            return 0;
        }
    };

    /** Copies the elements into target from index 0 and returns how many were copied. */
    public int copyIntoArray(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[i] = get(i);
        }
        return size;
    }
}
