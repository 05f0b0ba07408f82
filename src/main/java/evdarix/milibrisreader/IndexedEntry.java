package evdarix.milibrisreader;

/**
 * A {@link Marker} property made in code that carries the tag number of a field.
 */
public final class IndexedEntry implements Marker {
    public final int tag;

    public IndexedEntry(int tag) {
        this.tag = tag;
    }
}
