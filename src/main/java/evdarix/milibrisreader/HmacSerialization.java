package evdarix.milibrisreader;

import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.HmacKeyManager;

import java.security.GeneralSecurityException;

/** Registers Tink's HMAC key serialization; the served Tink does it with its HMAC key manager. */
public final class HmacSerialization {
    private HmacSerialization() {
    }

    public static void ensureRegistered() {
        try {
            HmacKeyManager.register(true);
        } catch (GeneralSecurityException e) {
            throw new TinkBugException(e);
        }
    }
}
