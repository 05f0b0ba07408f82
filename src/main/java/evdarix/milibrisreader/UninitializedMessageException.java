package evdarix.milibrisreader;

/**
 * Thrown when a protocol-buffer message is built or parsed without all its required fields.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public UninitializedMessageException(String message) {
        super(message);
    }
}
