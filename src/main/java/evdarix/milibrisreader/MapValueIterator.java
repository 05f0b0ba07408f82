/*
 * Yields map values from an iterator over Map.Entry objects by unwrapping each entry in
 * extractValue, passing iterator and size to MapIterator.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends MapIterator {
    @Override
    public final Object extractValue(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    public MapValueIterator(Iterator iterator, int size) {
        super(iterator, size);
    }
}
