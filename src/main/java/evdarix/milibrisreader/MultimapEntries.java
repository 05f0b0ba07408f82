package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * The (key, value) pairs of a multimap, one pair per value.
 */
public final class MultimapEntries {
    public final GroupedMultimap multimap;

    public MultimapEntries(GroupedMultimap multimap) {
        this.multimap = multimap;
    }

    public Iterator<Map.Entry<Object, Object>> entryIterator() {
        ArrayList<Map.Entry<Object, Object>> pairs = new ArrayList<>(multimap.size);
        for (Map.Entry<Object, ? extends Collection<?>> entry : multimap.map.entrySet()) {
            for (Object value : entry.getValue()) {
                pairs.add(new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), value));
            }
        }
        return pairs.iterator();
    }
}
