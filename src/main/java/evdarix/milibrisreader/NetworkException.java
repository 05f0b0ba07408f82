/*
 * IOException-type error carrying an integer error code and its cause. fromIOException picks the
 * code from the kind of IOException and its message.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends ReaderException {
    public NetworkException(int errorCode, int httpResponseCode, IOException ioException) {
        // Code 2000 paired with a second argument of 1 is stored as 2001; every other pair keeps
        // the given code.
        super((errorCode == 2000 && httpResponseCode == 1) ? 2001 : errorCode, ioException);
    }

    public static IOException fromIOException(int errorCode, IOException ioException) {
        String errorCodeValue = ioException.getMessage();
        int statusCode;
        // SocketTimeoutException is tested before InterruptedIOException because it is a subclass
        // of it, so timeouts get 2002 rather than 1004.
        if (ioException instanceof SocketTimeoutException) {
            statusCode = 2002;
        } else if (ioException instanceof InterruptedIOException) {
            statusCode = 1004;
        } else if (errorCodeValue != null && WindowUtil.toLowerInvariant(errorCodeValue).matches("cleartext.*not permitted.*")) {
            statusCode = 2007;
        } else {
            statusCode = 2001;
        }
        return statusCode == 2007 ? new CleartextNotPermittedException(2007, ioException, "Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted") : new NetworkException(statusCode, errorCode, ioException);
    }

    public NetworkException(int errorCode) {
        super(errorCode);
    }

    public NetworkException(int errorCode, Exception exception, String errorMessage) {
        super(errorCode, exception, errorMessage);
    }

}
