/*
 * Keeps a mutable map of keyed preference values behind a guard flag. putValue removes the key on
 * null, stores sets through toSet and an unmodifiable wrapper, and copies byte arrays. asMap hands
 * out an unmodifiable snapshot that copies byte arrays again, so callers never share arrays with
 * the stored state. equals, hashCode and toString treat byte arrays by content, so states holding
 * equal bytes in different arrays compare equal.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentState {
    public final LinkedHashMap values;
    /**
     * Created with the frozen flag; its target AtomicBoolean is the flag checkMutable reads.
     */
    public final TaskDispatcher mutationGuard;

    public ConsentState(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }

    public ConsentState(LinkedHashMap values, boolean frozen) {
        this.values = values;
        this.mutationGuard = new TaskDispatcher(frozen);
    }

    public final Map asMap() {
        Iterable iterable = values.entrySet();
        int expected = MapsKt.mapCapacity(ImmutableLists.collectionSizeOrDefault(iterable, 10));
        // The snapshot's initial capacity never drops below 16, whatever the entry count.
        int capacity = expected < 16 ? 16 : expected;
        Map map = new LinkedHashMap<>(capacity);
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            Pair2 pair;
            if (value instanceof byte[]) {
                byte[] bytes;
                pair = new Pair2(entry.getKey(), Arrays.copyOf(bytes = (byte[]) value, bytes.length));
            } else {
                pair = new Pair2(entry.getKey(), entry.getValue());
            }
            map.put(pair.first, pair.second);
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Only logs an error when the guard flag is set; it does not throw, so the change still goes
     * ahead.
     */
    public final void checkMutable() {
        if (!((AtomicBoolean) mutationGuard.target).get()) {
            return;
        }
        Logger2.error("Do mutate preferences once returned to DataStore.");
    }

    public final void setValue(Key2 key, Object value) {
        putValue(key, value);
    }

    public final void putValue(Key2 key, Object value) {
        checkMutable();
        Map map = this.values;
        // A null value deletes the key, so putValue never stores null.
        if (value == null) {
            checkMutable();
            map.remove(key);
            return;
        }
        if (value instanceof Set) {
            map.put(key, Collections.unmodifiableSet(CollectionUtils.toSet((Set) value)));
            return;
        }
        if (!(value instanceof byte[])) {
            map.put(key, value);
            return;
        }
        byte[] bytes = (byte[]) value;
        // The array is copied, so later writes to the caller's array do not reach the stored
        // value.
        map.put(key, Arrays.copyOf(bytes, bytes.length));
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ConsentState)) {
            return false;
        }
        LinkedHashMap linkedHashMap = ((ConsentState) other).values;
        // The same map instance is equal at once; otherwise sizes must match and every key of the
        // other map must map to an equal value here. Trace: both holding k=[1,2] pass
        // Arrays.equals, the iterator runs out and the result is true; a missing key or k=[1,3]
        // sets areEqual false and the loop exits with false.
        if (linkedHashMap != this.values) {
            if (linkedHashMap.size() != values.size()) {
                return false;
            }
            if (!linkedHashMap.isEmpty()) {
                Iterator it = linkedHashMap.entrySet().iterator();
                boolean areEqual;
                do {
                    if (!it.hasNext()) {
                        return true;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    Object obj = this.values.get(entry.getKey());
                    if (obj != null) {
                        Object value = entry.getValue();
                        if (!(value instanceof byte[])) {
                            areEqual = Intrinsics.areEqual(value, obj);
                            continue;
                        }
                        if (obj instanceof byte[] && Arrays.equals((byte[]) value, (byte[]) obj)) {
                            areEqual = true;
                            continue;
                        }
                    }
                    areEqual = false;
                } while (areEqual);
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the value hashes only, ignoring keys; addition does not depend on order, matching
        // equals, which ignores insertion order.
        Iterator it = this.values.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            i += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }
        return i;
    }

    @Override
    public final String toString() {
        // Each entry prints on its own indented line, with byte arrays shown through
        // Arrays.toString.
        return CollectionUtils.joinToString(this.values.entrySet(), ",\n", "{\n", "\n}", entry -> "  " + ((Map.Entry) entry).getKey() + " = "
                + (((Map.Entry) entry).getValue() instanceof byte[] ? Arrays.toString((byte[]) ((Map.Entry) entry).getValue()) : ((Map.Entry) entry).getValue()), 24);
    }
}
