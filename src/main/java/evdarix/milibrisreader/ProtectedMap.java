/*
 * Insertion-ordered map that can be frozen and that treats byte-array values by content. put,
 * putAll, remove and clear first call checkMutable, which calls Invariants.fail when the mutable
 * flag is off; EMPTY is a shared frozen instance. put and putAll reject null keys and values, and
 * equals and hashCode compare and hash byte arrays element by element instead of by identity.
 */
package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtectedMap extends LinkedHashMap {
    public static final ProtectedMap EMPTY;
    /**
     * True for maps made with the no-argument constructor; the copy constructor leaves it false,
     * so such maps reject changes until the flag is set, as mutableCopy does.
     */
    public boolean mutable;

    static {
        ProtectedMap protectedMap = new ProtectedMap();
        EMPTY = protectedMap;
        protectedMap.mutable = false;
    }

    public ProtectedMap() {
        this.mutable = true;
    }

    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            // The byte hash starts from the length and folds each byte in with a factor of 31; for
            // {1, 2} it goes 2, then 63, then 1955.
            int iHashCode = length;
            for (int i = 0; i < length; i++) {
                iHashCode = (iHashCode * 31) + bArr[i];
            }
            if (iHashCode == 0) {
                return 1;
            }
            return iHashCode;
        }
        if (!(obj instanceof MessageType)) {
            return obj.hashCode();
        }
        Invariants.fail();
        return 0;
    }

    public final ProtectedMap mutableCopy() {
        // An empty source yields a new mutable map rather than a copy.
        if (isEmpty()) {
            return new ProtectedMap();
        }
        ProtectedMap protectedMap = new ProtectedMap(this);
        protectedMap.mutable = true;
        return protectedMap;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Invariants.fail();
        }
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // Byte arrays on both sides are compared by content; any other pair uses the value's
            // own equals.
            boolean zEquals = (!(value instanceof byte[]) || !(obj2 instanceof byte[])) ? value.equals(obj2) : Arrays.equals((byte[]) value, (byte[]) obj2);
            if (!zEquals) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int iHashCode = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            // Summing per-entry terms makes the result independent of iteration order, in line
            // with equals, which also ignores order.
            iHashCode += hashOf(entry.getValue()) ^ hashOf(entry.getKey());
        }
        return iHashCode;
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        // getClass throws NullPointerException on a null key or value before anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before super.putAll runs, so a null anywhere leaves the map
        // unchanged.
        for (Object key : map.keySet()) {
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public ProtectedMap(Map map) {
        super(map);
    }
}
