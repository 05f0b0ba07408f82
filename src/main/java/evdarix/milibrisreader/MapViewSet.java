/*
 * Presents a live Set view over a TreeBackedMap. Kind 0 treats elements as map entries; any other
 * kind treats them as keys. Size and clear go straight to the map, and removals delete nodes from
 * it. Changes made through the view therefore show in the map and the other way round.
 */
package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    /**
     * Fixed at construction: 0 selects entry behaviour, any other value selects key behaviour.
     */
    public final int kind;
    public final TreeBackedMap map;

    public MapViewSet(TreeBackedMap map, int i) {

        kind = i;
        this.map = map;

    }

    @Override
    public final Iterator iterator() {
        switch (kind) {

            case 0: {
                return new TreeMapIterator(map, 0);
            }
            default:
                return new TreeMapIterator(map, 1);
        }
    }

    @Override
    public final int size() {
        // Both kinds report the map's node count, since each node is one entry and one key.
        switch (kind) {

            case 0:
            default:
                return map.count;
        }
    }

    @Override
    public final void clear() {

        switch (kind) {

            case 0: {

                map.clear();
                break;

            }
            default:
                map.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (kind) {
            case 0: {
                boolean isEntry = o instanceof Map.Entry;
                boolean found = false;
                if (isEntry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    TreeMapNode node;
                    // A null key is reported as absent without querying the map.
                    if (key != null) {
                        // A key of a type the map cannot compare raises ClassCastException in
                        // find, which is treated as not found instead of propagating.
                        try {
                            node = map.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    } else {
                        node = null;
                    }
                    // An entry matches only if its key is present and its value equals the stored
                    // value under Objects.equals. For example, key k mapped to 5 makes (k, 5)
                    // present but (k, 6) absent.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        found = true;
                    }
                }
                return found;
            }

            default: {

                return map.containsKey(o);
            }
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (kind) {

            case 0: {
                boolean removed = false;
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    TreeMapNode node;
                    if (key != null) {
                        try {
                            node = map.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    } else {
                        node = null;
                    }
                    // Removes the node only on a full key-and-value match, so a stale entry whose
                    // value has since changed leaves the map untouched.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        map.removeNode(node, true);
                        removed = true;
                    }
                }
                return removed;
            }

            default: {

                TreeMapNode node = null;
                // As with entries, a null key or a key that cannot be compared counts as absent
                // and returns false.
                if (o != null) {
                    try {
                        node = map.find(o, false);
                    } catch (ClassCastException e) {
                        // a key of an incompatible type is simply not present
                    }
                }

                if (node != null) {

                    map.removeNode(node, true);

                }

                return node != null;
            }
        }
    }
}
