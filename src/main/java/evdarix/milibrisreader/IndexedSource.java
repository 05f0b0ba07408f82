/*
 * Indexed access over either an EntrySet or an array of Iterables, with sourceKind recording which
 * of the two source holds.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class IndexedSource extends IndexedBase {
    public final int sourceKind;
    public final Serializable source;

    public IndexedSource(EntrySet entrySet, int i) {
        super(entrySet.size(), i);
        this.sourceKind = 1;
        this.source = entrySet;
    }

    @Override
    public final Object itemAt(int index) {
        // Kind 0 yields a fresh iterator over the Iterable at index; any other kind reads the
        // EntrySet entry at index.
        switch (this.sourceKind) {
            case 0:
                return ((Iterable[]) this.source)[index].iterator();
            default:
                return ((EntrySet) this.source).get(index);
        }
    }

    public IndexedSource(int i, Iterable[] iterableArr) {
        super(i, 0);
        this.sourceKind = 0;
        this.source = iterableArr;
    }
}
