package evdarix.milibrisreader;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a TreeBackedMap in insertion order: kind 0 yields its nodes as entries, any other kind
 * their keys. remove drops the last yielded node from the map.
 */
public final class TreeMapIterator implements Iterator {
    public final TreeBackedMap map;
    public final int kind;
    private final Iterator<TreeMapNode> nodes;
    private TreeMapNode last;
    private int expectedModCount;

    public TreeMapIterator(TreeBackedMap map, int kind) {
        this.map = map;
        this.kind = kind;
        this.nodes = map.nodes.values().iterator();
        this.expectedModCount = map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return nodes.hasNext();
    }

    @Override
    public final Object next() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!nodes.hasNext()) {
            throw new NoSuchElementException();
        }
        last = nodes.next();
        return kind == 0 ? last : last.key;
    }

    @Override
    public final void remove() {
        if (last == null) {
            throw new IllegalStateException();
        }
        nodes.remove();
        map.count--;
        map.modCount++;
        expectedModCount = map.modCount;
        last = null;
    }
}
