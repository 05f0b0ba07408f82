/*
 * An IllegalStateException subtype whose constructor only passes the message upward.
 */
package evdarix.milibrisreader;

public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String message) {
        super(message);
    }
}
