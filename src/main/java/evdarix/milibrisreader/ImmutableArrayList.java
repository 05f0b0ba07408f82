package evdarix.milibrisreader;

/**
 * Immutable list over an array it owns; EMPTY is the shared empty list.
 */
public final class ImmutableArrayList extends ImmutableList2 {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0]);

    public ImmutableArrayList(Object[] items) {
        super(items);
    }
}
