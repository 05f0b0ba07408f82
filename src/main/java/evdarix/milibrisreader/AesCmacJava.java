package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES-CMAC (RFC 4493) computed with the plain AES block cipher. */
public final class AesCmacJava implements AesCmac {
    private static final int BLOCK = 16;
    private final SecretKeySpec key;
    private final byte[] subKey1;
    private final byte[] subKey2;

    public AesCmacJava(byte[] keyBytes) {
        this.key = new SecretKeySpec(keyBytes, "AES");
        try {
            this.subKey1 = shiftAndXor(aes().doFinal(new byte[BLOCK]));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("invalid AES key", e);
        }
        this.subKey2 = shiftAndXor(subKey1);
    }

    private Cipher aes() throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    /** Doubles the block in GF(2^128): shift left one bit, xor 0x87 into the last byte on carry. */
    private static byte[] shiftAndXor(byte[] block) {
        byte[] out = new byte[BLOCK];
        for (int i = 0; i < BLOCK; i++) {
            out[i] = (byte) ((block[i] << 1) | (i + 1 < BLOCK ? (block[i + 1] & 0xff) >>> 7 : 0));
        }
        if ((block[0] & 0x80) != 0) {
            out[BLOCK - 1] ^= (byte) 0x87;
        }
        return out;
    }

    @Override
    public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
        if (outputLength > BLOCK) {
            throw new GeneralSecurityException("outputLength too large, max is 16 bytes");
        }
        Cipher cipher = aes();
        int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
        boolean complete = data.length > 0 && data.length % BLOCK == 0;
        byte[] last = new byte[BLOCK];
        int lastStart = (blocks - 1) * BLOCK;
        if (complete) {
            for (int i = 0; i < BLOCK; i++) {
                last[i] = (byte) (data[lastStart + i] ^ subKey1[i]);
            }
        } else {
            int rest = data.length - lastStart;
            System.arraycopy(data, lastStart, last, 0, rest);
            last[rest] = (byte) 0x80;
            for (int i = 0; i < BLOCK; i++) {
                last[i] ^= subKey2[i];
            }
        }
        byte[] x = new byte[BLOCK];
        for (int b = 0; b < blocks - 1; b++) {
            for (int i = 0; i < BLOCK; i++) {
                x[i] ^= data[b * BLOCK + i];
            }
            x = cipher.doFinal(x);
        }
        for (int i = 0; i < BLOCK; i++) {
            x[i] ^= last[i];
        }
        return Arrays.copyOf(cipher.doFinal(x), outputLength);
    }
}
