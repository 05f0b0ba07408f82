package evdarix.milibrisreader;

import java.util.Collections;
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
}
