package evdarix.milibrisreader;

/** An ordering chosen by its index. */
public final class IndexedOrdering {
    public final int index;

    public IndexedOrdering(int index) {
        this.index = index;
    }
}
