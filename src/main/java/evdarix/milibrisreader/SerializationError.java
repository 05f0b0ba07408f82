package evdarix.milibrisreader;

/**
 * Raised when a value cannot be serialized or deserialized.
 */
public class SerializationError extends IllegalArgumentException {
    public SerializationError(String message, Throwable cause) {
        super(message, cause);
    }
}
