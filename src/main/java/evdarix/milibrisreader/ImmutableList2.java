package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Immutable list backed by its own array; null elements are refused.
 */
public class ImmutableList2 extends ImmutableListBase implements RandomAccess {
    private static final ImmutableList2 EMPTY = new ImmutableList2(new Object[0]);
    public static final ImmutableList2Iterator EMPTY_ITERATOR = new ImmutableList2Iterator(EMPTY, 0);

    private final Object[] items;

    protected ImmutableList2(Object[] items) {
        this.items = items;
    }

    public static ImmutableList2 of(Object... items) {
        return copyOf(items);
    }

    public static ImmutableList2 copyOf(Object[] items) {
        if (items.length == 0) {
            return EMPTY;
        }
        Object[] copy = items.clone();
        for (Object item : copy) {
            Objects.requireNonNull(item);
        }
        return new ImmutableList2(copy);
    }

    public static ImmutableList2 copyOf(Collection<?> items) {
        return items instanceof ImmutableList2 ? (ImmutableList2) items : copyOf(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
