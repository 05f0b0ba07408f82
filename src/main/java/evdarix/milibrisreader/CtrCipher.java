package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in counter mode without padding: the same call encrypts or decrypts a range of bytes with a
 * given IV of {@link #ivSize} bytes.
 */
public final class CtrCipher {
    public final int ivSize;
    private final SecretKeySpec key;

    public CtrCipher(byte[] key, int ivSize) {
        this.key = new SecretKeySpec(key, "AES");
        this.ivSize = ivSize;
    }

    public void process(byte[] input, int inputOffset, int length, byte[] output, int outputOffset, byte[] iv, boolean encrypt) {
        try {
            byte[] counter = new byte[16];
            System.arraycopy(iv, 0, counter, 0, Math.min(iv.length, 16));
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(counter));
            if (cipher.doFinal(input, inputOffset, length, output, outputOffset) != length) {
                throw new GeneralSecurityException("stored output's length does not match input's length");
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
