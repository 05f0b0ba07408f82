package evdarix.milibrisreader;

import java.security.MessageDigest;

/** Running digest of the bytes read so far from a stream being hashed. */
public final class DigestState {
    public final MessageDigest digest;

    public DigestState(MessageDigest digest) {
        this.digest = digest;
    }
}
