package evdarix.milibrisreader;

import java.util.Map;
import java.util.Objects;

/** A map entry with the map contract's equality, hash and "key=value" text. */
public abstract class EntryBase implements Map.Entry {
    public final boolean mutable;

    protected EntryBase(boolean mutable) {
        this.mutable = mutable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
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
