package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The HKDF key derivation of HPKE on one HMAC algorithm ("HmacSha256", "HmacSha384" or
 * "HmacSha512"); {@link #PREFIXED} and {@link #UNPREFIXED} name the two output-prefix variants of
 * a key.
 */
public final class OverlayLogger {
    public static final OverlayLogger PREFIXED = new OverlayLogger("PREFIXED", 1);
    public static final OverlayLogger UNPREFIXED = new OverlayLogger("UNPREFIXED", 2);

    /** The HMAC algorithm, or the variant's name for the two variants. */
    public final String algorithm;
    public final int kind;

    public OverlayLogger(String algorithm, int kind) {
        this.algorithm = algorithm;
        this.kind = kind;
    }

    /** The HPKE identifier of this KDF: 1, 2 or 3 for SHA-256, SHA-384 or SHA-512, on two bytes. */
    public byte[] getId() throws GeneralSecurityException {
        switch (algorithm) {
            case "HmacSha256":
                return new byte[] {0, 1};
            case "HmacSha384":
                return new byte[] {0, 2};
            case "HmacSha512":
                return new byte[] {0, 3};
            default:
                throw new GeneralSecurityException("Unknown HKDF algorithm " + algorithm);
        }
    }

    /** HKDF-Extract: the HMAC of the input under the salt; a null or empty salt is all zeros. */
    public byte[] extract(byte[] inputKeyMaterial, byte[] salt) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        if (salt == null || salt.length == 0) {
            salt = new byte[mac.getMacLength()];
        }
        mac.init(new SecretKeySpec(salt, algorithm));
        return mac.doFinal(inputKeyMaterial);
    }

    /** HKDF-Expand: {@code length} bytes from the pseudo-random key and the info. */
    public byte[] expand(int length, byte[] pseudoRandomKey, byte[] info) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        if (length > 255 * mac.getMacLength()) {
            throw new GeneralSecurityException("size too large");
        }
        byte[] result = new byte[length];
        byte[] block = new byte[0];
        int written = 0;
        for (int counter = 1; written < length; counter++) {
            mac.init(new SecretKeySpec(pseudoRandomKey, algorithm));
            mac.update(block);
            mac.update(info);
            mac.update((byte) counter);
            block = mac.doFinal();
            int count = Math.min(block.length, length - written);
            System.arraycopy(block, 0, result, written, count);
            written += count;
        }
        return result;
    }
}
