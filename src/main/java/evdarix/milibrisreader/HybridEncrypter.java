package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/**
 * Public-key (hybrid) encryption: seals a plaintext bound to some context information.
 */
public interface HybridEncrypter {
    byte[] encrypt(byte[] plaintext, byte[] contextInfo) throws GeneralSecurityException;
}
