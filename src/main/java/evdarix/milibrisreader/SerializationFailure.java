/*
 * Exception type that passes its message and cause straight to SerializationError.
 */
package evdarix.milibrisreader;

public final class SerializationFailure extends SerializationError {
    public SerializationFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
