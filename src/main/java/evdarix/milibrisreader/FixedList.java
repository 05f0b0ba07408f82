package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.Arrays;

/** An unchangeable list over a fixed array; {@link #EMPTY} is the shared empty one. */
public final class FixedList<E> extends AbstractList<E> {
    public static final FixedList EMPTY = new FixedList(new Object[0]);

    private final Object[] items;

    public FixedList(Object[] items) {
        this.items = Arrays.copyOf(items, items.length);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
