package evdarix.milibrisreader;

/**
 * Encryption of a track's samples: whether they are encrypted, the size of the per-sample
 * initialization vector (0 when a constant one is used) and that constant vector.
 */
public final class EncryptionBox {
    public final boolean encrypted;
    public final int ivSize;
    public final byte[] defaultIv;

    public EncryptionBox(boolean encrypted, int ivSize, byte[] defaultIv) {
        this.encrypted = encrypted;
        this.ivSize = ivSize;
        this.defaultIv = defaultIv;
    }
}
