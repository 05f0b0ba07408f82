package evdarix.milibrisreader;

/** Numeric and text remote configuration flags, at their defaults until a value is set. */
public class NumericFlags {
    public static final FeatureFlags.Flag LONG_FLAG = new FeatureFlags.Flag("flags.long", 0L);
    public static final FeatureFlags.Flag INT_FLAG = new FeatureFlags.Flag("flags.int", 0L);
    public static final FeatureFlags.Flag STRING_FLAG = new FeatureFlags.Flag("flags.string", "");
    public static final FeatureFlags.Flag SECOND_INT_FLAG = new FeatureFlags.Flag("flags.second_int", 0L);

    static {
        FlagRegistry.register(LONG_FLAG);
        FlagRegistry.register(INT_FLAG);
        FlagRegistry.register(STRING_FLAG);
        FlagRegistry.register(SECOND_INT_FLAG);
    }
}
