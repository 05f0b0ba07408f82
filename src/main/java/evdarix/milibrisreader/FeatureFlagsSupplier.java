package evdarix.milibrisreader;

/** Gives the loaded {@link FeatureFlags}, loading the class on first use. */
public final class FeatureFlagsSupplier {
    public static final FeatureFlagsSupplier instance = new FeatureFlagsSupplier();

    private FeatureFlagsSupplier() {
    }

    public Class<FeatureFlags> get() {
        return FeatureFlags.class;
    }
}
