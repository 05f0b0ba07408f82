package evdarix.milibrisreader;

/** Remote configuration flags, each giving its default until a value is set. */
public final class ConfigFlags {
    public static final FeatureFlags.Flag longSetting = new FeatureFlags.Flag("config.long_setting", 0L);
    public static final FeatureFlags.Flag intSetting = new FeatureFlags.Flag("config.int_setting", 0L);
    public static final FeatureFlags.Flag primaryLongFlag = new FeatureFlags.Flag("config.primary_long", 0L);
    public static final FeatureFlags.Flag secondaryLongFlag = new FeatureFlags.Flag("config.secondary_long", 0L);
    public static final FeatureFlags.Flag stringFlag = new FeatureFlags.Flag("config.string_flag", "");

    static {
        FlagRegistry.register(longSetting);
        FlagRegistry.register(intSetting);
        FlagRegistry.register(primaryLongFlag);
        FlagRegistry.register(secondaryLongFlag);
        FlagRegistry.register(stringFlag);
    }

    private ConfigFlags() {
    }
}
