package evdarix.milibrisreader;

/** On/off remote configuration flags, off until a value is set. */
public class BooleanFlags {
    public static final FeatureFlags.Flag ENABLED_FLAG = new FeatureFlags.Flag("flags.enabled", Boolean.FALSE);
    public static final FeatureFlags.Flag booleanFlag = new FeatureFlags.Flag("flags.boolean", Boolean.FALSE);

    static {
        FlagRegistry.register(ENABLED_FLAG);
        FlagRegistry.register(booleanFlag);
    }
}
