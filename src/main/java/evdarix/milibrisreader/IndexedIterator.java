/*
 * Iterator over an index-based map's keys or values, or over a set's backing array, walking
 * indices from 0 up to a size captured at construction. Removal calls the source's removeAt at the
 * last returned index, then adjusts cursor and size so iteration stays in step with the shrunken
 * source.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public Object source;
    public int size;
    /**
     * 0 reads map keys, 1 reads map values, and any other kind reads the set's array; the set
     * constructor uses 2.
     */
    public int kind = 0;
    public int cursor = 0;

    public IndexedIterator(IndexedSet indexedSet) {
        this(indexedSet.size);
        this.kind = 2;
        this.source = indexedSet;
    }

    public IndexedIterator(IndexedMap indexedMap, int kind) {
        this(indexedMap.size);
        this.kind = kind;
        this.source = indexedMap;
    }

    /**
     * The other constructors chain to this one; used alone, it leaves source null with kind 0.
     */
    public IndexedIterator(int size) {
        this.size = size;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            int index = this.cursor;
            int currentKind = this.kind;
            Object obj = this.source;
            Object element;
            switch (currentKind) {
                case 0:
                    element = ((IndexedMap) obj).keyAt(index);
                    break;
                case 1:
                    element = ((IndexedMap) obj).valueAt(index);
                    break;
                default:
                    element = ((IndexedSet) obj).array[index];
                    break;
            }
            this.cursor++;
            // Allows exactly one remove per next call.
            this.canRemove = true;
            return element;
        }
        ExhaustiveHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // Stepping the cursor back makes the next call read the index the removed element
            // held; for example, with size 3, next then remove leaves cursor 0 and size 2.
            int index = this.cursor - 1;
            this.cursor = index;
            int currentKind = this.kind;
            Object obj = this.source;
            switch (currentKind) {
                case 0:
                    ((IndexedMap) obj).removeAt(index);
                    break;
                case 1:
                    ((IndexedMap) obj).removeAt(index);
                    break;
                default:
                    ((IndexedSet) obj).removeAt(index);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        IllegalStateLogger.throwIllegalState("Call next() before removing an element.");
    }
}
