package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** AES-CMAC through the security provider's "AESCMAC" Mac; the plain Java one takes over if that fails. */
public final class ConscryptAesCmac implements AesCmac {
    public final int kind;
    public final AesCmacJava fallback;
    public final KeyData keyData;

    public ConscryptAesCmac(int kind, AesCmacJava fallback, KeyData keyData) {
        this.kind = kind;
        this.fallback = fallback;
        this.keyData = keyData;
    }

    @Override
    public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
        if (outputLength > 16) {
            throw new GeneralSecurityException("outputLength too large, max is 16 bytes");
        }
        try {
            Mac mac = Mac.getInstance("AESCMAC", keyData.provider);
            mac.init(new SecretKeySpec(keyData.keyBytes, "AES"));
            return Arrays.copyOf(mac.doFinal(data), outputLength);
        } catch (GeneralSecurityException e) {
            return fallback.compute(data, outputLength);
        }
    }
}
