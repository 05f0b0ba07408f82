package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that makes its backing map only when the first entry is put, keeping insertion order when
 * asked to.
 */
public final class LazyEntryMap extends AbstractMap<Object, Object> {
    private final boolean ordered;
    private Map<Object, Object> entries;

    public LazyEntryMap(boolean ordered) {
        this.ordered = ordered;
    }

    private Map<Object, Object> backing() {
        if (entries == null) {
            entries = ordered ? new LinkedHashMap<>() : new HashMap<>();
        }
        return entries;
    }

    @Override
    public Object put(Object key, Object value) {
        return backing().put(key, value);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return backing().entrySet();
    }
}
