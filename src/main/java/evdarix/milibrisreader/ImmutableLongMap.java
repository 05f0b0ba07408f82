package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A fixed map from integer keys (levels, kinds) to long values. */
public final class ImmutableLongMap extends AbstractMap<Integer, Long> {
    private final Map<Integer, Long> entries;

    private ImmutableLongMap(Map<Integer, Long> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public static ImmutableLongMap copyOf(Map<Integer, Long> entries) {
        return new ImmutableLongMap(entries);
    }

    @Override
    public Long get(Object key) {
        return this.entries.get(key);
    }

    @Override
    public Set<Entry<Integer, Long>> entrySet() {
        return this.entries.entrySet();
    }
}
