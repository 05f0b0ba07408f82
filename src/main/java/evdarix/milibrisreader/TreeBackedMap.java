package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A map of non-null keys kept in insertion order, whose entries are TreeMapNode objects; its
 * entry and key sets are live MapViewSet views.
 */
public final class TreeBackedMap extends AbstractMap {
    public final LinkedHashMap<Object, TreeMapNode> nodes = new LinkedHashMap<>();
    public int count;
    public int modCount;

    /** The node of key, created empty when absent and create is true, else null. */
    public final TreeMapNode find(Object key, boolean create) {
        TreeMapNode node = nodes.get(key);
        if (node == null && create) {
            node = new TreeMapNode(key);
            nodes.put(key, node);
            count++;
            modCount++;
        }
        return node;
    }

    /** Drops node from the map; unlink is kept for callers that pass it. */
    public final void removeNode(TreeMapNode node, boolean unlink) {
        if (nodes.remove(node.key) != null) {
            count--;
            modCount++;
        }
    }

    @Override
    public final Object get(Object key) {
        TreeMapNode node = key == null ? null : nodes.get(key);
        return node == null ? null : node.value;
    }

    @Override
    public final boolean containsKey(Object key) {
        return key != null && nodes.containsKey(key);
    }

    @Override
    public final Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return find(key, true).setValue(value);
    }

    @Override
    public final Object remove(Object key) {
        TreeMapNode node = key == null ? null : nodes.get(key);
        if (node == null) {
            return null;
        }
        removeNode(node, true);
        return node.value;
    }

    @Override
    public final void clear() {
        nodes.clear();
        count = 0;
        modCount++;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final Set entrySet() {
        return new MapViewSet(this, 0);
    }

    @Override
    public final Set keySet() {
        return new MapViewSet(this, 1);
    }
}
