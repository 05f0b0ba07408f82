package evdarix.milibrisreader;

import com.google.crypto.tink.mac.HmacParameters;

import java.security.GeneralSecurityException;

/** A writer whose kind picks the output it serves; kind 1 is the consent SDK's logcat writer. */
public class TracerWriter {
    public final int kind;

    public TracerWriter(int kind) {
        this.kind = kind;
    }

    /** Kind 23 builds the parameters of an HMAC key: key and tag sizes in bytes, prefix mode, hash. */
    public int keySize;
    public int ivSize;
    public AeadMode mode;
    public HashType hash;

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setIvSize(int ivSize) {
        this.ivSize = ivSize;
    }

    /** Tink's HMAC parameters checks the sizes; DEFAULT mode keeps its default, no output prefix. */
    public KeyParameters build() throws GeneralSecurityException {
        final HmacParameters parameters = HmacParameters.builder().setKeySizeBytes(keySize).setTagSizeBytes(ivSize)
                .setHashType(hash == null ? null : hmacHash(hash))
                .setVariant(mode == null || mode == AeadMode.DEFAULT
                        ? HmacParameters.Variant.NO_PREFIX : HmacParameters.Variant.TINK).build();
        return new KeyParameters() {
            @Override
            public boolean hasIdRequirement() {
                return parameters.hasIdRequirement();
            }
        };
    }

    private static HmacParameters.HashType hmacHash(HashType hash) {
        switch (hash) {
            case SHA1: return HmacParameters.HashType.SHA1;
            case SHA224: return HmacParameters.HashType.SHA224;
            case SHA256: return HmacParameters.HashType.SHA256;
            case SHA384: return HmacParameters.HashType.SHA384;
            default: return HmacParameters.HashType.SHA512;
        }
    }
}
