package evdarix.milibrisreader;

/** Whether ciphertexts of a KMS AEAD key start with the key's prefix. */
public final class KmsAeadVariant {
    public static final KmsAeadVariant WITH_PREFIX = new KmsAeadVariant("TINK");
    public static final KmsAeadVariant WITHOUT_PREFIX = new KmsAeadVariant("NO_PREFIX");

    public final String name;

    private KmsAeadVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
