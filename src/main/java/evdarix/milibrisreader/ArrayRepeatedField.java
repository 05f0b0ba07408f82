package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Array-backed repeated field; {@link #EMPTY} is the shared frozen empty list.
 */
public final class ArrayRepeatedField extends BaseRepeatedField {
    public static final ArrayRepeatedField EMPTY = new ArrayRepeatedField(new ArrayList(0));

    static {
        EMPTY.makeImmutable();
    }

    private final ArrayList elements;

    private ArrayRepeatedField(ArrayList elements) {
        this.elements = elements;
    }

    @Override
    public RepeatedField copyWithCapacity(int capacity) {
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(this.elements);
        return new ArrayRepeatedField(copy);
    }

    @Override
    public Object get(int index) {
        return this.elements.get(index);
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        this.elements.add(index, element);
        this.modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return this.elements.set(index, element);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        this.modCount++;
        return this.elements.remove(index);
    }
}
