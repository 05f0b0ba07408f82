package evdarix.milibrisreader;

/** A late-initialised property was read before it was set. */
public final class UninitializedPropertyException extends RuntimeException {
    public UninitializedPropertyException(String message) {
        super(message);
    }
}
