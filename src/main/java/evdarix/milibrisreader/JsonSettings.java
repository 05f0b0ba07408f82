package evdarix.milibrisreader;

/** How a {@link DefaultJsonCodec} reads and writes JSON. */
public final class JsonSettings {
    public final boolean ignoreUnknownKeys;
    public final boolean isLenient;
    public final boolean encodeDefaults;
    /** The key naming a value's class in polymorphic JSON. */
    public final String option;

    public JsonSettings(boolean ignoreUnknownKeys, boolean isLenient, boolean encodeDefaults, String option) {
        this.ignoreUnknownKeys = ignoreUnknownKeys;
        this.isLenient = isLenient;
        this.encodeDefaults = encodeDefaults;
        this.option = option;
    }
}
