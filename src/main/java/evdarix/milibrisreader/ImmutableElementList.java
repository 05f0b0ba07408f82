package evdarix.milibrisreader;

/** An unchangeable list of elements to be sorted; {@link #EMPTY} has none. */
public final class ImmutableElementList extends ImmutableList2 {
    public static final ImmutableElementList EMPTY = new ImmutableElementList(new Object[0]);

    public ImmutableElementList(Object[] items) {
        super(items);
    }
}
