package evdarix.milibrisreader;

/** Remote configuration flag that turns the measurement client on; off until a value is set. */
public final class ClientFlags {
    public static final FeatureFlags.Flag enabled = new FeatureFlags.Flag("measurement.client.enabled", Boolean.FALSE);

    static {
        FlagRegistry.register(enabled);
    }

    ClientFlags() {
    }
}
