package evdarix.milibrisreader;

import java.util.AbstractMap;

/**
 * The entries of a map view as an immutable list, read from the map's alternating keys and
 * values: entry i is the key at 2i with the value at 2i + 1.
 */
public final class SetAsList extends ReadOnlyList {
    public final ImmutableMapView view;

    public SetAsList(ImmutableMapView view) {
        this.view = view;
    }

    @Override
    public Object get(int index) {
        CompactImmutableMap map = view.backingMap;
        if (index < 0 || index >= map.size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + map.size);
        }
        return new AbstractMap.SimpleImmutableEntry<>(map.keysAndValues[2 * index], map.keysAndValues[2 * index + 1]);
    }

    @Override
    public int size() {
        return view.backingMap.size;
    }
}
