package evdarix.milibrisreader;

/** Raised when a module loaded from Google Play services could not be loaded or bound. */
public final class DynamiteLoadException extends Exception {
    public DynamiteLoadException(Throwable cause) {
        super(cause);
    }
}
