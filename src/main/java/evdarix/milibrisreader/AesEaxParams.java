package evdarix.milibrisreader;

/** The parameters of an AES-EAX key: key, IV and tag sizes in bytes and the output prefix variant. */
public final class AesEaxParams {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final Object variant;

    public AesEaxParams(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Object variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
