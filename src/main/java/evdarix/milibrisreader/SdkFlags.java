package evdarix.milibrisreader;

/** Remote configuration flag that turns the measurement SDK on; off until a value is set. */
public final class SdkFlags {
    public static final FeatureFlags.Flag enabled = new FeatureFlags.Flag("measurement.sdk.enabled", Boolean.FALSE);

    static {
        FlagRegistry.register(enabled);
    }

    SdkFlags() {
    }
}
