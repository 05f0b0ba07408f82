package evdarix.milibrisreader;

/** How the extension registry is built; read before the shared instance is made. */
public final class RegistryFlags {
    public static final int mode = 0;

    private RegistryFlags() {
    }
}
