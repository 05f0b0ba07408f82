package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends MapIterator {
    @Override
    public final Object extractValue(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        return entry.getValue();
    }

    public MapValueIterator(Iterator iterator, int size) {
        super(iterator, size);
    }
}
