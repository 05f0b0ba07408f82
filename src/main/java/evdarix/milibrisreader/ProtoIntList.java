package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.RandomAccess;

/** A repeated int32/enum field of a message, kept as a growable int array. */
public final class ProtoIntList extends ProtoListBase implements RandomAccess {
    public static final ProtoIntList EMPTY = new ProtoIntList(new int[0], 0);

    static {
        EMPTY.makeImmutable();
    }

    private int[] array;
    private int size;

    private ProtoIntList(int[] array, int size) {
        this.array = array;
        this.size = size;
    }

    /** A modifiable copy of this list with room for at least {@code capacity} values. */
    public ProtoIntList withCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoIntList(Arrays.copyOf(array, capacity), size);
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        checkIndex(index);
        int previous = array[index];
        array[index] = (Integer) element;
        return previous;
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == array.length) {
            array = Arrays.copyOf(array, Math.max(10, size * 3 / 2 + 1));
        }
        System.arraycopy(array, index, array, index + 1, size - index);
        array[index] = (Integer) element;
        size++;
        modCount++;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        int value = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return value;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }
}
