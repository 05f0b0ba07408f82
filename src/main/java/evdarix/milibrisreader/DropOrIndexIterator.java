/*
 * Adapts an Iterator in one of two modes fixed at construction. Mode 0 lazily skips the first
 * count elements of a DroppingSequence's source. Mode 1 pairs each element with a running index in
 * an IndexedItem. Both modes are read-only.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public final class DropOrIndexIterator implements Iterator, MappedMarker {
    /**
     * Mode 0 uses this field as the number of elements still to skip. Mode 1 uses it as the next
     * index to hand out; since this constructor leaves it unset, indices start at 0.
     */
    public int count;
    public final Iterator iterator;

    public final int mode;

    public DropOrIndexIterator(DroppingSequence sequence) {

        mode = 0;

        iterator = sequence.source.iterator();
        count = sequence.count;

    }

    public DropOrIndexIterator(Iterator iterator) {

        mode = 1;

        // Dereferencing the argument makes a null iterator fail here with NullPointerException
        // instead of on first use.
        iterator.getClass();
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {

                Iterator iterator = this.iterator;

                // Skipping happens on the first hasNext or next and drives count to 0, so later
                // calls skip nothing. For example, source [a, b, c, d] with count 2 yields c, then
                // d. If the source has fewer elements than count, hasNext reports false.
                while (this.count > 0 && iterator.hasNext()) {

                    iterator.next();

                    this.count--;

                }

                return iterator.hasNext();

            }

            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {

        switch (mode) {

            case 0: {

                Iterator it = this.iterator;

                while (this.count > 0 && it.hasNext()) {

                    it.next();

                    this.count--;
                }

                return it.next();

            }

            default: {

                Iterator it = this.iterator;

                // The index is taken before the increment. A negative value means the counter
                // wrapped past Integer.MAX_VALUE, and the helper raises an index overflow error.
                // The following throw null keeps the branch from ever falling through.
                int indexCounter = this.count;
                this.count = indexCounter + 1;

                if (indexCounter < 0) {

                    ImmutableLists.throwIndexOverflow();
                    throw null;

                }
                return new IndexedItem(indexCounter, it.next());
            }
        }
    }

    @Override
    public final void remove() {

        switch (mode) {

            case 0: {

                // Both modes reject removal, so the underlying source is never modified through
                // this iterator.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

            }

            default: {

                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

            }
        }
    }
}
