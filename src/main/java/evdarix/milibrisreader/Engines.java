package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

/**
 * Hands out key pair generators of the platform's security providers.
 */
public final class Engines {
    public static final Engines INSTANCE = new Engines();

    private Engines() {
    }

    public Object getEngine(String algorithm) throws GeneralSecurityException {
        return KeyPairGenerator.getInstance(algorithm);
    }
}
