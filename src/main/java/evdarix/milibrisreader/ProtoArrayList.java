package evdarix.milibrisreader;

import java.util.Arrays;

/** A repeated message field kept in an array that grows as elements are added. */
public final class ProtoArrayList extends AbstractProtoList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new Object[0], 0);

    static {
        EMPTY.makeImmutable();
    }

    public Object[] elements;
    public int count;

    public ProtoArrayList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        if (capacity < count) {
            throw new IllegalArgumentException();
        }
        return new ProtoArrayList(Arrays.copyOf(elements, capacity), count);
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean add(Object element) {
        ensureIsMutable();
        if (count == elements.length) {
            elements = Arrays.copyOf(elements, ((count * 3) / 2) + 1);
        }
        elements[count++] = element;
        modCount++;
        return true;
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + count);
        }
        if (count == elements.length) {
            elements = Arrays.copyOf(elements, ((count * 3) / 2) + 1);
        }
        System.arraycopy(elements, index, elements, index + 1, count - index);
        elements[index] = element;
        count++;
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        checkIndex(index);
        Object previous = elements[index];
        elements[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        Object removed = elements[index];
        if (index < count - 1) {
            System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        }
        count--;
        modCount++;
        return removed;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + count);
        }
    }
}
