package evdarix.milibrisreader;

/** Measurement timing and naming settings, each giving its default until a value is set. */
public final class MeasurementSettings {
    public static final FeatureFlags.Flag intervalValue = new FeatureFlags.Flag("measurement.upload.interval", 0L);
    public static final FeatureFlags.Flag delayValue = new FeatureFlags.Flag("measurement.upload.delay", 0L);
    public static final FeatureFlags.Flag stringValue = new FeatureFlags.Flag("measurement.upload.name", "");

    static {
        FlagRegistry.register(intervalValue);
        FlagRegistry.register(delayValue);
        FlagRegistry.register(stringValue);
    }

    private MeasurementSettings() {
    }
}
