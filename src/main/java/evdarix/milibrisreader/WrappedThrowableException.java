/*
 * Checked exception holding only a cause, whose toString becomes its message.
 */
package evdarix.milibrisreader;

public final class WrappedThrowableException extends Exception {
    public WrappedThrowableException(final Throwable cause) {
        super(cause);
    }
}
