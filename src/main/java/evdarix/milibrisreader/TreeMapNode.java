package evdarix.milibrisreader;

import java.util.Map;
import java.util.Objects;

/**
 * One key and value of a TreeBackedMap; setValue writes through to the map.
 */
public final class TreeMapNode implements Map.Entry {
    public final Object key;
    public Object value;

    public TreeMapNode(Object key) {
        this.key = key;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object value) {
        Object old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return Objects.equals(key, other.getKey()) && Objects.equals(value, other.getValue());
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
