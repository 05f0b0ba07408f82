package evdarix.milibrisreader;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Keys of a multimap being built, each with the accumulator of its values, in insertion order.
 */
public final class BuilderMap extends LinkedHashMap<Object, Object> {
    /** The entries as a live view read through this map. */
    @Override
    public Set entrySet() {
        return new EntrySetView(this, 0);
    }
}
