package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/**
 * Handle on a built crypto keyset, the form in which a keyset manager hands its keys out.
 */
public final class KeysetHandleRef {
    public final KeysetMessage keyset;

    private KeysetHandleRef(KeysetMessage keyset) {
        this.keyset = keyset;
    }

    /** A keyset without keys has no key material and is refused. */
    public static KeysetHandleRef fromKeyset(KeysetMessage keyset) throws GeneralSecurityException {
        if (keyset == null || keyset.getKeyList().isEmpty()) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandleRef(keyset);
    }
}
