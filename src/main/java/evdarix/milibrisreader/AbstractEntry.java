package evdarix.milibrisreader;

import java.util.Map;
import java.util.Objects;

/**
 * Base of map entries: equality, hash and text follow the Map.Entry contract from getKey and
 * getValue. The flag tells whether the entry is fixed (setValue unsupported).
 */
public abstract class AbstractEntry implements Map.Entry {
    public final boolean immutable;

    public AbstractEntry(boolean immutable) {
        this.immutable = immutable;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
