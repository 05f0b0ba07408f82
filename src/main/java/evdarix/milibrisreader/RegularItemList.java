package evdarix.milibrisreader;

import java.util.Arrays;

/** An immutable list backed by an array of its items. */
public final class RegularItemList<E> extends ImmutableItemList<E> {
    public static final RegularItemList EMPTY = new RegularItemList<>(new Object[0]);

    private final Object[] items;
    public final int count;

    public RegularItemList(Object[] items) {
        this.items = Arrays.copyOf(items, items.length);
        this.count = items.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return count;
    }
}
