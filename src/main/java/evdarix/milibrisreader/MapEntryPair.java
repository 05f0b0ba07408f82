/*
 * An entry of an EntryMap that holds a comparable key and a mutable value. Entries order by key.
 * Equality and hash follow the Map.Entry rules: two entries are equal when both key and value are
 * equal, and the hash is the key hash XOR the value hash.
 */
package evdarix.milibrisreader;

import java.util.Map;

public final class MapEntryPair implements Map.Entry, Comparable {
    public final EntryMap owner;
    public final Comparable key;
    public Object value;

    public MapEntryPair(EntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Casts the argument, so comparing with an object that is not a MapEntryPair throws
        // ClassCastException, and a null key here throws NullPointerException.
        return this.key.compareTo(((MapEntryPair) obj).key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                Object otherKey = entry.getKey();
                if (this.key == null ? otherKey == null : this.key.equals(otherKey)) {
                    Object value = this.value;
                    Object value2 = entry.getValue();
                    if (value == null ? value2 == null : value.equals(value2)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        int i;
        int hashCode = this.key == null ? 0 : this.key.hashCode();
        Object obj = this.value;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        // Formats as key=value, with String.valueOf printing "null" for a null key or value.
        return String.valueOf(this.key) + "=" + String.valueOf(this.value);
    }
}
