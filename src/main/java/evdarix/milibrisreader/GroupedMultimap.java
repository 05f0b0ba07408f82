package evdarix.milibrisreader;

import java.util.Map;

/**
 * An immutable multimap: each key with the collection of its values, and the total value count.
 */
public class GroupedMultimap {
    public final Map<Object, ? extends java.util.Collection<?>> map;
    public final int size;
    public MultimapEntries entries;

    public GroupedMultimap(Object map, int size) {
        this.map = (Map<Object, ? extends java.util.Collection<?>>) map;
        this.size = size;
    }
}
