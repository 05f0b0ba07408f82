/*
 * View over a backing map that passes each value, together with its key, through a
 * ValueTransformer whenever it is read or removed. Keys, size, containsKey and clear go straight
 * to the backing map, and the entry and value views are built over this map.
 */
package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TransformingMap extends AbstractMap {
    public final Map map;
    public final ValueTransformer transformer;

    public TransformingMap(final Map map, final ValueTransformer transformer) {
        this.map = map;
        this.transformer = transformer;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean containsKey(Object object) {
        return this.map.containsKey(object);
    }

    @Override
    public final Set entrySet() {
        return new EntrySetView(this, 1);
    }

    @Override
    public final Object get(final Object key) {
        Map map = this.map;
        Object v = map.get(key);
        // containsKey separates a key mapped to null, which is still transformed, from an absent
        // key, which returns null without calling the transformer.
        if (v != null || map.containsKey(key))
            return this.transformer.transform(key, v);
        return null;
    }

    @Override
    public final Set keySet() {
        return this.map.keySet();
    }

    @Override
    public final Object remove(final Object object) {
        Map map = this.map;
        ValueTransformer transformer = this.transformer;
        // Removal returns the transformed old value; for an absent key the transformer is not
        // called.
        if (map.containsKey(object))
            return transformer.transform(object, map.remove(object));
        return null;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Collection values() {
        return new ValuesView(this, 3);
    }
}
