package evdarix.milibrisreader;

/** A numeric remote configuration flag read as a whole number, its default until a value is set. */
public class LongFlags {
    public static final FeatureFlags.Flag longFlag = new FeatureFlags.Flag("flags.long", 0L);

    static {
        FlagRegistry.register(longFlag);
    }
}
