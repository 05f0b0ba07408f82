/*
 * Checked exception that carries an integer code next to its message, with or without a cause.
 * Both constructors set code first and then pass the message to Checks.checkNotEmpty.
 */
package evdarix.milibrisreader;

public final class CodedException3 extends Exception {
    public final int code;

    public CodedException3(int code, Exception cause, String message) {
        super(message, cause);
        this.code = code;
        Checks.checkNotEmpty(message, "Provided message must not be empty.");
    }

    public CodedException3(String message, int code) {
        super(message);
        this.code = code;
        Checks.checkNotEmpty(message, "Provided message must not be empty.");
    }
}
