// Stand-in for simbio's Encryption (se.simbio.encryption:library, not served by the registry):
// AES/CBC/PKCS5Padding with javax.crypto, the key derived from the password and salt, Base64 text in and out.
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and decrypts text with one password, salt and IV. */
public class Encryption {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private Encryption(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    /** The AES-256 key is the SHA-256 digest of salt then password; the IV must be 16 bytes. */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            return new Encryption(new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build the encryption key", e);
        }
    }

    /** Base64 cipher text of the UTF-8 text, or null when it cannot be encrypted. */
    public String encryptOrNull(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text behind Base64 cipher text, or null when it is empty, malformed or made with another key. */
    public String decryptOrNull(String data) {
        try {
            byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
            if (encrypted.length == 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
