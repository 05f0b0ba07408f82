package evdarix.milibrisreader;

/**
 * Key manager of the old registry API for one key type URL and primitive class.
 */
public final class LegacyKeyManager {
    public final int variant;
    public final Class<?> primitiveClass;
    public final String typeUrl;

    public LegacyKeyManager(int variant, Class<?> primitiveClass, String typeUrl) {
        this.variant = variant;
        this.primitiveClass = primitiveClass;
        this.typeUrl = typeUrl;
    }
}
