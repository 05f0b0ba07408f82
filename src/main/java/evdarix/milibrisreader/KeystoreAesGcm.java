package evdarix.milibrisreader;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key kept in the Android Keystore. The keystore chooses the 12-byte IV; the
 * output is the IV followed by the ciphertext and its 16-byte tag.
 */
public final class KeystoreAesGcm {
    private static final int IV_SIZE = 12;
    private static final int TAG_SIZE = 16;

    private final SecretKey key;

    public KeystoreAesGcm(String keyAlias, KeyStore keyStore)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException {
        this.key = (SecretKey) keyStore.getKey(keyAlias, null);
        if (this.key == null) {
            throw new InvalidKeyException("Keystore cannot load the key with ID: " + keyAlias);
        }
    }

    public byte[] encrypt(byte[] plaintext, byte[] associatedData)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        cipher.updateAAD(associatedData);
        byte[] iv = cipher.getIV();
        if (iv.length != IV_SIZE) {
            throw new InvalidKeyException("IV has unexpected length " + iv.length);
        }
        byte[] sealed = cipher.doFinal(plaintext);
        byte[] out = new byte[IV_SIZE + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return out;
    }

    public byte[] decrypt(byte[] ciphertext, byte[] associatedData)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        if (ciphertext.length < IV_SIZE + TAG_SIZE) {
            throw new BadPaddingException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(8 * TAG_SIZE, ciphertext, 0, IV_SIZE));
        cipher.updateAAD(associatedData);
        return cipher.doFinal(ciphertext, IV_SIZE, ciphertext.length - IV_SIZE);
    }
}
