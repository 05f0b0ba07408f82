package evdarix.milibrisreader;

/** Handles the consent entries of the "SFBX" vendor, in the registry it was made for. */
public final class SfbxEntryHandler {
    public final ModuleRegistry registry;

    public SfbxEntryHandler(ModuleRegistry registry) {
        this.registry = registry;
    }
}
