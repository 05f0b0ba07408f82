package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/**
 * Authenticated encryption with associated data: the associated data is authenticated but not
 * encrypted, and decryption fails when ciphertext or associated data were changed.
 */
public interface Aead {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}
