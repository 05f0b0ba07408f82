package evdarix.milibrisreader;

/**
 * A dynamic module of the ads SDK could not be loaded.
 */
public final class ModuleLoadException extends Exception {
    public ModuleLoadException(Throwable cause) {
        super(cause);
    }
}
