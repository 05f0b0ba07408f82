package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A compact map held in two parallel arrays in insertion order, used for message map fields:
 * a map can be frozen (isMutable false), after which changes throw and mutableCopy gives an
 * editable copy.
 */
public final class EntryMap extends AbstractMap {
    /** Marks a missing value where null is a valid value. */
    public static final Object ABSENT = new Object();
    /** The shared empty, frozen map of a message whose map field was never set. */
    public static final EntryMap emptyMapField = new EntryMap();

    static {
        emptyMapField.isMutable = false;
    }

    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int count;
    public boolean isMutable = true;

    /** A plain map this one has been switched to, or null while the arrays hold the entries. */
    public Map delegateOrNull() {
        return null;
    }

    public final void checkMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final EntryMap mutableCopy() {
        EntryMap copy = new EntryMap();
        copy.keys = Arrays.copyOf(keys, Math.max(4, count));
        copy.values = Arrays.copyOf(values, Math.max(4, count));
        copy.count = count;
        return copy;
    }

    /** The index of key in the arrays, or -1. */
    public final int indexOf(Object key) {
        for (int i = 0; i < count; i++) {
            Object k = keys[i];
            if (k == null ? key == null : k.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final boolean containsKey(Object key) {
        return indexOf(key) != -1;
    }

    @Override
    public final Object get(Object key) {
        int i = indexOf(key);
        return i == -1 ? null : values[i];
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        int i = indexOf(key);
        if (i != -1) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        keys[count] = key;
        values[count] = value;
        count++;
        return null;
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        int i = indexOf(key);
        return i == -1 ? null : removeAt(i);
    }

    private Object removeAt(int i) {
        Object old = values[i];
        int tail = count - i - 1;
        System.arraycopy(keys, i + 1, keys, i, tail);
        System.arraycopy(values, i + 1, values, i, tail);
        count--;
        keys[count] = null;
        values[count] = null;
        return old;
    }

    @Override
    public final void clear() {
        checkMutable();
        Arrays.fill(keys, 0, count, null);
        Arrays.fill(values, 0, count, null);
        count = 0;
    }

    @Override
    public final Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private int next;
                    private int last = -1;

                    @Override
                    public boolean hasNext() {
                        return next < count;
                    }

                    @Override
                    public Object next() {
                        if (next >= count) {
                            throw new NoSuchElementException();
                        }
                        last = next++;
                        return new MapEntry(EntryMap.this, last);
                    }

                    @Override
                    public void remove() {
                        if (last == -1) {
                            throw new IllegalStateException();
                        }
                        checkMutable();
                        removeAt(last);
                        next = last;
                        last = -1;
                    }
                };
            }

            @Override
            public int size() {
                return count;
            }
        };
    }
}
