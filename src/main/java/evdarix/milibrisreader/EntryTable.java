package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Immutable table of a media item's keyed entries (such as request headers). */
public final class EntryTable extends AbstractMap<String, String> {
    public static final EntryTable EMPTY = new EntryTable(Collections.emptyMap());

    private final Map<String, String> entries;

    public EntryTable(Map<String, String> entries) {
        this.entries = Collections.unmodifiableMap(new java.util.LinkedHashMap<>(entries));
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        return entries.entrySet();
    }
}
