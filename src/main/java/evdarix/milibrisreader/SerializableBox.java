/*
 * Wraps one mutable value for Serializable passing; toString shows String.valueOf of it, "null"
 * when unset.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class SerializableBox implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
