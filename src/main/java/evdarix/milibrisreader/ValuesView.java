package evdarix.milibrisreader;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Live view of a transforming map's values: each value is transformed as it is read.
 */
public final class ValuesView extends AbstractCollection {
    public final TransformingMap map;
    public final int kind;

    public ValuesView(TransformingMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        final Iterator keys = map.keySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Object next() {
                return map.get(keys.next());
            }

            @Override
            public void remove() {
                keys.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }
}
