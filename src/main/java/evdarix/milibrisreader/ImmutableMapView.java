/*
 * Presents a CompactImmutableMap as a read-only Set, either of its entries or of its keys, chosen
 * by viewKind. Membership is answered by lookups in backingMap and size comes from the map.
 * Iteration and copying go through a list: for entries a SetAsList over this view, built on first
 * need and cached in internalView; for keys the ArrayBackedList passed in as delegateList. equals
 * and hashCode follow the Set contract, so the view equals any Set with the same elements.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// viewKind 0 views the map's entries, any other value its keys.
public final class ImmutableMapView extends BaseImmutableCollection implements Set<Object> {
    /**
     * Filled on the first iterator or copyIntoArray call of the entry view and reused afterwards;
     * it stays null for the key view.
     */
    public transient ImmutableListBase internalView;
    public final int viewKind;
    public final transient CompactImmutableMap backingMap;
    public final transient Serializable delegateList;

    public ImmutableMapView(CompactImmutableMap backingMap, Serializable delegateList, int viewKind) {
        super(2);
        this.viewKind = viewKind;
        this.backingMap = backingMap;
        this.delegateList = delegateList;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        switch (this.viewKind) {
            case 0:
                ImmutableListBase view = this.internalView;
                if (view != null) {
                    return view.copyIntoArray(objArr);
                }
                ImmutableListBase createdView = new SetAsList(this);
                this.internalView = createdView;
                return createdView.copyIntoArray(objArr);
            default:
                return ((ArrayBackedList) this.delegateList).copyIntoArray(objArr);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.viewKind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // An entry matches only if its value is non-null and equals the map's value for
                // its key; e.g. (k, v) with get(k) equal to v is contained, while (k, null) never
                // is.
                return value != null && value.equals(this.backingMap.get(key));
            default:
                // A key counts as present when the map returns a non-null value for it.
                return this.backingMap.get(obj) != null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
                // If the size check or containsAll throws NullPointerException or
                // ClassCastException, the sets are treated as unequal instead of the exception
                // escaping.
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Sum of element hashes with null counted as 0, matching Set.hashCode, so this view
            // hashes like any equal Set.
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        switch (this.viewKind) {
            case 0:
                ImmutableListBase view = this.internalView;
                if (view != null) {
                    return view.listIterator(0);
                }
                ImmutableListBase createdView = new SetAsList(this);
                this.internalView = createdView;
                return createdView.listIterator(0);
            default:
                return ((ArrayBackedList) this.delegateList).listIterator(0);
        }
    }

    @Override
    public final int size() {
        switch (this.viewKind) {
            case 0:
                return this.backingMap.size;
            default:
                return this.backingMap.size;
        }
    }
}
