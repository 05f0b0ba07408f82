package evdarix.milibrisreader;

/** An immutable snapshot of configuration values; the default one holds none. */
public final class ConfigSnapshot {
    private static final ConfigSnapshot DEFAULT_INSTANCE = new ConfigSnapshot();

    public static ConfigSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
