/*
 * A value key made from a builder's value and count, with equality and hashing over those two
 * fields. The two constant null slots in equals and hashCode take part in neither result.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class CompositeKey {

    public final CompositeValue value;

    public final Integer count;

    public CompositeKey(CompositeBuilder builder) {
        // Both casts throw ClassCastException if the builder holds objects of other types; null
        // passes through.
        this.value = (CompositeValue) builder.value;
        this.count = (Integer) builder.count;
    }

    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey that = (CompositeKey) obj;
        return ObjectsHelper.equal(this.value, that.value)
                && ObjectsHelper.equal(this.count, that.count)
                && ObjectsHelper.equal(null, null)
                && ObjectsHelper.equal(null, null);
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, this.count, null, null});
    }
}
