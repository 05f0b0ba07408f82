package evdarix.milibrisreader;

/** A further numeric remote configuration flag, giving its default until a value is set. */
public final class ExtraFlags {
    public static final FeatureFlags.Flag longFlag = new FeatureFlags.Flag("extra.long_flag", 0L);

    static {
        FlagRegistry.register(longFlag);
    }

    private ExtraFlags() {
    }
}
