package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * A sequence over an existing iterator, of the given kind; it can be walked once.
 */
public final class IndexedSource2 implements ItemSequence {
    public final Iterator iterator;
    public final int kind;

    public IndexedSource2(Iterator iterator, int kind) {
        this.iterator = iterator;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
