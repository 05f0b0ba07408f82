package evdarix.milibrisreader;

/**
 * Switches for app features (comments and the like) and the remote-config flags read through
 * {@link Flag#read()}.
 */
public final class FeatureFlags {

    /** A configuration flag read on demand; gives its default until a value is set. */
    public static final class Flag extends FlagValue {
        public Flag(String name, Object defaultValue) {
            super(name, defaultValue);
        }

        public Object read() {
            return get();
        }
    }

    public static final Flag booleanFlag = new Flag("feature.boolean_flag", Boolean.FALSE);
    public static final Flag booleanSetting = new Flag("feature.boolean_setting", Boolean.FALSE);
    public static final Flag doubleSetting = new Flag("feature.double_setting", 0.0d);

    /** Whether readers may read and write comments under articles. */
    public static boolean commentsEnabled = true;
    public static boolean enabled = true;
    public static boolean isEnabled = true;

    private FeatureFlags() {
    }
}
