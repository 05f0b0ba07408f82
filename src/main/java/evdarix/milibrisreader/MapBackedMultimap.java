package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A multimap kept as a map from each key to the non-empty collection of its values, with the
 * total number of values.
 */
public class MapBackedMultimap {
    public final Map<Object, Collection<Object>> backingMap;
    public int totalSize;

    public MapBackedMultimap(Map<Object, Collection<Object>> backingMap) {
        this.backingMap = backingMap;
    }

    public boolean put(Object key, Object value) {
        Collection<Object> values = backingMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            backingMap.put(key, values);
        }
        if (values.add(value)) {
            totalSize++;
            return true;
        }
        return false;
    }
}
