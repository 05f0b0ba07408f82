package evdarix.milibrisreader;

/**
 * Thrown when a value cannot be written by the object encoders, e.g. no encoder is registered for
 * its type.
 */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
