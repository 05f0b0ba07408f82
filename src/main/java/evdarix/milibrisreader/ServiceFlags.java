package evdarix.milibrisreader;

/** Remote configuration flag that turns the measurement service on; off until a value is set. */
public final class ServiceFlags {
    public static final FeatureFlags.Flag enabled = new FeatureFlags.Flag("measurement.service.enabled", Boolean.FALSE);

    static {
        FlagRegistry.register(enabled);
    }

    ServiceFlags() {
    }
}
