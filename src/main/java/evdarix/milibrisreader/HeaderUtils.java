package evdarix.milibrisreader;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Map helpers of the HTTP client. */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    /** A read-only copy that keeps the entries' order. */
    public static <K, V> Map<K, V> toImmutableMap(Map<K, V> map) {
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    /** A map of the given pairs, each pair's first part as the key; a later pair wins a repeated key. */
    @SuppressWarnings("unchecked")
    public static <K, V> HashMap<K, V> toMap(PurchaseInfo... pairs) {
        HashMap<K, V> map = new HashMap<>(pairs.length);
        for (PurchaseInfo pair : pairs) {
            map.put((K) pair.first, (V) pair.second);
        }
        return map;
    }
}
