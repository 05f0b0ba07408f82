/*
 * Unchecked exception with a fixed message, for a message that lacks required fields.
 */
package evdarix.milibrisreader;

public final class MissingFieldsException extends RuntimeException {
    public MissingFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
