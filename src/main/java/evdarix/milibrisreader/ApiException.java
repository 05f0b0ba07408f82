/*
 * Checked exception, thrown bare or wrapping an underlying cause.
 */
package evdarix.milibrisreader;

public final class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
