package evdarix.milibrisreader;

/** Loads the boolean feature flags of the measurement SDK; one loader serves the process, handed out by SUPPLIER. */
public final class FeatureConfig {
    public static final ValueSupplier SUPPLIER = new FixedSupplier(new FeatureConfig(), 0);
}
