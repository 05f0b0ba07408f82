/*
 * Read-only multiset base whose queries go through a cached view of element and count entries and
 * through the counts table of the CountedImmutableMultiset subclass. Both caches are transient,
 * filled on first use and then reused. Serialization goes through writeReplace, and direct
 * deserialization is refused.
 */
package evdarix.milibrisreader;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableMultisetBase extends BaseMultiset implements Collection {
    public transient SampleEmpty entrySetCache;
    public transient ElementSetView elementSetCache;

    /**
     * Rejects a stream carrying this class's fields directly, so an instance can come back only
     * through the object from writeReplace.
     */
    private void readObject(final ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final ImmutableList2 entrySet() {
        ImmutableList2 immutableList2;
        if ((immutableList2 = this.entrySetCache) == null) {
            immutableList2 = super.entrySet();
            this.entrySetCache = (SampleEmpty) immutableList2;
        }
        return immutableList2;
    }

    @Override
    public abstract Object writeReplace();

    /**
     * Writes each element count times from n and returns the next free index; e.g. entries a×2,
     * b×1 from n=0 put a in slots 0–1 and b in slot 2, then return 3. The array needs room for the
     * total size.
     */
    @Override
    public final int copyIntoArray(int n, final Object[] array) {
        final Iterator iterator = this.multisetView().iterator3();
        while (iterator.hasNext()) {
            final Entry entry = (Entry) iterator.next();
            Arrays.fill(array, n, entry.getCount() + n, entry.element);
            n += entry.getCount();
        }
        return n;
    }

    /**
     * Works only on CountedImmutableMultiset instances, since any other subclass fails the cast;
     * an element is present when its count is above 0.
     */
    @Override
    public final boolean contains(final Object o) {
        return ((CountedImmutableMultiset) this).counts.countOf(o) > 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ImmutableMultisetBase) {
            final ImmutableMultisetBase immutableMultisetBase = (ImmutableMultisetBase) o;
            final CountedImmutableMultiset self = (CountedImmutableMultiset) this;
            int i;
            // Totals are compared first, then view sizes, then each of the other multiset's counts
            // against this one's, returning false at the first mismatch.
            if (self.totalSize != immutableMultisetBase.size()) {
                i = 0;
            } else {
                i = 1;
            }
            if (i == 0) {
                return false;
            }
            if (this.multisetView().size() != immutableMultisetBase.multisetView().size()) {
                return false;
            }
            final Iterator iterator = immutableMultisetBase.multisetView().iterator();
            while (iterator.hasNext()) {
                final Entry entry = (Entry) iterator.next();
                if (self.counts.countOf(entry.element) != entry.getCount()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return CollectionHelpers.setHashCode(this.multisetView());
    }

    @Override
    public final ReadOnlyIterator iterator3() {
        return new MultisetElementIterator(this.multisetView().iterator3());
    }

    public final ElementSetView multisetView() {
        ElementSetView elementSetCache;
        // Empty multisets share RegularElementSet.EMPTY; others get a view built over this
        // instance, stored so later calls reuse it.
        if ((elementSetCache = this.elementSetCache) == null) {
            if (this.isEmpty()) {
                elementSetCache = RegularElementSet.EMPTY;
            } else {
                elementSetCache = new com.google.common.collect.a_2(this);
            }
            elementSetCache = (this.elementSetCache = elementSetCache);
        }
        return elementSetCache;
    }

    @Override
    public final String toString() {
        return this.multisetView().toString();
    }

    static {
        final int zero = 0;
        ZERO = zero;
    }

    public static final int ZERO;
}
