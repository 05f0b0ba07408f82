/*
 * Application error for a context without a package manager; a shared INSTANCE with a fixed
 * message and no cause is kept for reuse.
 */
package evdarix.milibrisreader;

public final class MissingPackageManagerException extends ApplicationError {
    public static final MissingPackageManagerException INSTANCE = new MissingPackageManagerException("No package manager available into the current context", null);

    public MissingPackageManagerException(String str, Throwable th) {
        super(str, th);
    }
}
