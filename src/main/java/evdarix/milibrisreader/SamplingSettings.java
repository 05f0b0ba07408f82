package evdarix.milibrisreader;

/** Measurement sampling setting: how many events are kept, none until a value is set. */
public final class SamplingSettings {
    public static final FeatureFlags.Flag countValue = new FeatureFlags.Flag("measurement.sampling.count", 0L);

    static {
        FlagRegistry.register(countValue);
    }

    private SamplingSettings() {
    }
}
