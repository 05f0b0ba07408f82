package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map that cannot change once built. */
public final class ImmutableMap2 {
    public final Map<Object, Object> entries;

    public ImmutableMap2(Map<?, ?> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
