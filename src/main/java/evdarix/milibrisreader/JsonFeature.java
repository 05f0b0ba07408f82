/*
 * Feature flags, each with a default state and a one-bit mask. A set of enabled features packs
 * into one int, and isEnabled tests a single feature with one AND.
 */
package evdarix.milibrisreader;

public enum JsonFeature {
    USE_BIG_DECIMAL_FOR_FLOATS(false), READ_JSON_ARRAYS_AS_JAVA_ARRAYS(false), READ_ONLY(false), PRESERVE_FIELD_ORDERING(true), USE_DEFERRED_MAPS(true), USE_IS_SETTERS(true), USE_IS_GETTERS(true), FAIL_ON_DUPLICATE_MAP_KEYS(true), FAIL_ON_UNKNOWN_BEAN_PROPERTY(false), WRITE_NULL_PROPERTIES(false), WRITE_READONLY_BEAN_PROPERTIES(true), WRITE_ENUMS_USING_INDEX(false), PRETTY_PRINT_OUTPUT(false), FLUSH_AFTER_WRITE_VALUE(true), FAIL_ON_UNKNOWN_TYPE_WRITE(false), HANDLE_JAVA_BEANS(true), FORCE_REFLECTION_ACCESS(true);

    public final boolean enabledByDefault;
    public final int mask;

    private JsonFeature(boolean enabled) {
        this.enabledByDefault = enabled;
        // The mask is 1 << ordinal, so READ_ONLY is 4, and reordering the constants changes stored
        // flag values.
        this.mask = 1 << ordinal();
    }

    public final boolean isEnabled(int flags) {
        return (this.mask & flags) != 0;
    }
}
