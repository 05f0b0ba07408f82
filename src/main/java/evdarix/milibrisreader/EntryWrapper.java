package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Map;

/** A read-only view of a map entry whose value is transformed by an {@link EntryBinder}. */
public final class EntryWrapper extends AbstractMap.SimpleImmutableEntry<Object, Object> {
    public EntryWrapper(Map.Entry entry, EntryBinder binder) {
        super(entry.getKey(), binder.mapSecond(entry.getKey(), entry.getValue()));
    }
}
