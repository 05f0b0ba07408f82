/*
 * Wraps a map so that equals, hashCode and toString all delegate to it; two wrappers are equal
 * exactly when their maps are equal. The map passed in is stored as given. EMPTY holds an
 * unmodifiable empty map.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {
    public static final MapWrapper EMPTY = new MapWrapper(Collections.unmodifiableMap(new HashMap()));
    public final Map map;

    public MapWrapper(Map map) {
        this.map = map;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MapWrapper)) {
            return false;
        }
        return this.map.equals(((MapWrapper) o).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
