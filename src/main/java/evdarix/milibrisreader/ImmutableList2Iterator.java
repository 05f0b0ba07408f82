package evdarix.milibrisreader;

/** Iterator over an {@link ImmutableList2}; its mutators throw. */
public final class ImmutableList2Iterator extends ImmutableListBaseIterator {
    public ImmutableList2Iterator(ImmutableList2 list, int position) {
        super(list, position);
    }
}
