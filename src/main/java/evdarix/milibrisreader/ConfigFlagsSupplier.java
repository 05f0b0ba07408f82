package evdarix.milibrisreader;

/** Gives the loaded {@link ConfigFlags}, loading the class on first use. */
public final class ConfigFlagsSupplier {
    public static final ConfigFlagsSupplier instance = new ConfigFlagsSupplier();
    public static final ConfigFlagsSupplier INSTANCE = instance;

    private ConfigFlagsSupplier() {
    }

    public Class<ConfigFlags> get() {
        return ConfigFlags.class;
    }
}
