/*
 * Wraps an IOException as an unchecked exception, keeping it in a final cause field and a
 * reassignable current one.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException currentCause;

    public WrappedIOException(IOException exception) {
        super(exception);
        this.cause = exception;
        this.currentCause = exception;
    }
}
