/*
 * ID3 PRIV frame value: an owner string plus opaque bytes. Frames compare by owner text and byte
 * contents rather than array identity.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * PRIV (private) frame content.
 */
public final class PrivateFrame2 extends Id3Frame {

    public final String owner;
    public final byte[] data;

    public PrivateFrame2(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != PrivateFrame2.class) {
            return false;
        }
        PrivateFrame2 other = (PrivateFrame2) obj;
        // Arrays.equals compares contents; owner must be non-null here.
        return owner.equals(other.owner) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int result = HashUtils.combine(527, 31, owner);
        // Adds the content hash of data to the owner-based hash, so equal frames hash alike.
        return Arrays.hashCode(data) + result;
    }

    @Override
    public String toString() {
        // Prints only the frame id and owner, never the bytes.
        return new StringBuilder(id).append(": owner=").append(owner).toString();
    }
}
