package evdarix.milibrisreader;

/** Makes the consent entries of the "SFBX" vendor, in the registry it was made for. */
public final class SfbxEntryFactory {
    public final ModuleRegistry registry;

    public SfbxEntryFactory(ModuleRegistry registry) {
        this.registry = registry;
    }
}
