/*
 * Exception subtype that passes an integer code, a cause and a message unchanged to
 * CodedException.
 */
package evdarix.milibrisreader;

public final class ErrorException extends CodedException {

    public ErrorException(int code, Exception cause, String message) {
        super(code, cause, message);
    }
}
