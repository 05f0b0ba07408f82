package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

/**
 * Creates one kind of crypto engine (kind 0 cipher, 1 MAC, 2 signature, 3 digest, 4 key
 * agreement, 5 key pair generator, 6 key factory) for an algorithm, from a given provider or,
 * with none, from the platform's default.
 */
public final class EngineWrapper {
    public final int kind;

    public EngineWrapper(int kind) {
        this.kind = kind;
    }

    /** The engine; a missing algorithm or provider fails with an unchecked exception. */
    public Object create(String algorithm, Provider provider) {
        try {
            switch (kind) {
                case 0:
                    return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
                case 1:
                    return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
                case 2:
                    return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
                case 3:
                    return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
                case 4:
                    return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
                case 5:
                    return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
                case 6:
                    return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
                default:
                    throw new IllegalStateException("Unknown engine kind " + kind);
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
