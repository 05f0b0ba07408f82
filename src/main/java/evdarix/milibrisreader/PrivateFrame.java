/*
 * Tagged frame with the fixed id PRIV that holds an owner string and a byte array. Equality and
 * hashing compare the byte contents rather than the array reference, while toString shows only the
 * id and the owner.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class PrivateFrame extends TaggedFrame {
    public final String owner;

    public final byte[] data;

    public PrivateFrame(
            String owner,
            byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        // The array is stored as given, not copied, so later changes to it alter this frame's hash
        // and equality.
        this.data = privateData;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        // owner must be non-null, or hashCode and equals throw NullPointerException.
        result = 31 * result + this.owner.hashCode();
        result = 31 * result + Arrays.hashCode(this.data);
        return result;
    }

    @Override
    public final boolean equals(
            Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivateFrame other = (PrivateFrame) obj;
        return this.owner.equals(other.owner)
                && Arrays.equals(this.data, other.data);
    }

    @Override
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }
}
