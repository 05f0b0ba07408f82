package evdarix.milibrisreader;

/** The registry the consent entry factories and handlers are put in by default. */
public final class RegistryDefaults {
    public static final ModuleRegistryImpl INSTANCE = new ModuleRegistryImpl();

    private RegistryDefaults() {
    }
}
