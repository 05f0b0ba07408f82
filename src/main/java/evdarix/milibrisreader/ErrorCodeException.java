/*
 * IOException carrying an integer code alongside the wrapped exception, which becomes its cause.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ErrorCodeException extends IOException {

    public final int code;

    public ErrorCodeException(int errorCode, Exception exception) {
        super(exception);
        this.code = errorCode;
    }
}
