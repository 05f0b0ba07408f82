package evdarix.milibrisreader;

/** Numeric remote configuration flags, each giving its default until a value is set. */
public final class ConfigFlags {
    public static final FeatureFlags.Flag longSetting = new FeatureFlags.Flag("config.long_setting", 0L);
    public static final FeatureFlags.Flag intSetting = new FeatureFlags.Flag("config.int_setting", 0L);
    public static final FeatureFlags.Flag primaryLongFlag = new FeatureFlags.Flag("config.primary_long", 0L);
    public static final FeatureFlags.Flag secondaryLongFlag = new FeatureFlags.Flag("config.secondary_long", 0L);

    static {
        FlagRegistry.register(longSetting);
        FlagRegistry.register(intSetting);
        FlagRegistry.register(primaryLongFlag);
        FlagRegistry.register(secondaryLongFlag);
    }

    private ConfigFlags() {
    }
}
