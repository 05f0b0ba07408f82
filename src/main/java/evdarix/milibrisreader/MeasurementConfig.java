package evdarix.milibrisreader;

/** Loads the measurement feature flags; one loader serves the process, handed out by SUPPLIER. */
public final class MeasurementConfig {
    public static final ValueSupplier SUPPLIER = new FixedSupplier(new MeasurementConfig(), 0);
}
