/*
 * Unchecked exception that keeps the wrapped throwable as its cause, under a fixed message.
 */
package evdarix.milibrisreader;

public final class WrappedExternalException extends RuntimeException {
    public WrappedExternalException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
