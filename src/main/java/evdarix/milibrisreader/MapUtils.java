package evdarix.milibrisreader;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Small map helpers for analytics parameters and lookups. */
public final class MapUtils {
    /** The shared empty, unmodifiable map. */
    public static final Map EMPTY = Collections.emptyMap();

    private MapUtils() {
    }

    public static HashMap singleEntryMap(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap pairEntryMap(String key1, Object value1, String key2, Object value2) {
        HashMap map = singleEntryMap(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Puts {@code first} under {@code firstKey} and {@code second} under {@code secondKey}. */
    public static void putIntPair(int first, Map map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    /** A copy of the map that keeps its order. */
    public static Map copyOf(Map map) {
        return new LinkedHashMap(map);
    }
}
