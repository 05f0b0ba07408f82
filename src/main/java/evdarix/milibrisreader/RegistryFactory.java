package evdarix.milibrisreader;

/** Makes the shared extension registry, which holds no extensions. */
public final class RegistryFactory {
    private RegistryFactory() {
    }

    public static Registry createEmpty() {
        return Registry.EMPTY_INSTANCE;
    }
}
