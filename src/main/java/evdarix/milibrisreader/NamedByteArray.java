/*
 * A name paired with a byte array, compared by name and byte contents rather than by array
 * identity.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class NamedByteArray extends NamedEntry {
    public final byte[] bytes;

    public NamedByteArray(String name, byte[] bytes) {
        super(name);
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact class means a subclass instance is never equal to this type, which
        // keeps equals symmetric.
        if (obj != null && NamedByteArray.class == obj.getClass()) {
            NamedByteArray namedByteArray = (NamedByteArray) obj;
            if (name.equals(namedByteArray.name) && Arrays.equals(bytes, namedByteArray.bytes)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal objects hash alike; 527 is 17
        // × 31.
        return Arrays.hashCode(this.bytes) + ((name.hashCode() + 527) * 31);
    }
}
