/*
 * Declares measurement feature flags: five standalone keys with string or long defaults. A static
 * block registers two boolean keys and one long key through a holder built on a content URI, and
 * keeps only one of the results.
 */
package evdarix.milibrisreader;

public final class MeasurementFlags {
    public static final FlagValue lastDeepLinkFlag;
    // Measurement settings read on demand; no file names their keys or sets them.
    public static final FeatureFlags.Flag stringFlag = new FeatureFlags.Flag("measurement.string_flag", "");
    public static final FeatureFlags.Flag longFlag = new FeatureFlags.Flag("measurement.long_flag", 0L);
    public static final FeatureFlags.Flag intFlag = new FeatureFlags.Flag("measurement.int_flag", 0L);
    public static final FeatureFlags.Flag alternateStringFlag = new FeatureFlags.Flag("measurement.alternate_string_flag", "");
    public static final FeatureFlags.Flag alternateIntFlag = new FeatureFlags.Flag("measurement.alternate_int_flag", 0L);

    static {
        ExecutorHolder2 executorHolder2 = new ExecutorHolder2(FlagUris.contentUri(), true, true);

        executorHolder2.setBooleanFlag("measurement.sdk.collection.enable_extend_user_property_size", true);

        // This is the only registration whose returned FlagValue is kept; it is exposed as
        // lastDeepLinkFlag with a default of false.
        lastDeepLinkFlag = executorHolder2.setBooleanFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);

        // Note the argument order: the default value comes first, then the key, unlike
        // setBooleanFlag.
        executorHolder2.setLongFlag(0L, "measurement.id.sdk.collection.last_deep_link_referrer2");
    }
}
