/*
 * Exception for HTTP data failures that pairs an error code with a type. Most constructors fix the
 * type at 1 and turn code 2000 into 2001, and fromIOException picks a code from the kind of
 * IOException.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class HttpDataException extends OpenException {

    public final int type;

    public HttpDataException(String str, int i) {
        super(str, i == 2000 ? 2001 : i);
        this.type = 1;
    }

    public HttpDataException() {
        super(2008);
        this.type = 1;
    }

    public HttpDataException(int i, IOException iOException, String str) {
        super(i == 2000 ? 2001 : i, iOException, str);
        this.type = 1;
    }

    public HttpDataException(int i, int type, IOException iOException) {
        // Here 2000 becomes 2001 only when type is 1.
        super(i == 2000 && type == 1 ? 2001 : i, iOException);
        this.type = type;
    }

    public static HttpDataException fromIOException(int i, IOException iOException) {
        String message = iOException.getMessage();
        int errorCode = 2001;
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first, or timeouts would map to 1004.
        if (iOException instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else if (message != null && WindowUtil.toLowerInvariant(message).matches("cleartext.*not permitted.*")) {
            errorCode = 2007;
        }
        // Only code 2007 yields the cleartext subclass; any other code builds this class with i as
        // its type.
        return errorCode == 2007 ? new CleartextNotPermittedException(2007, iOException, "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted") : new HttpDataException(errorCode, i, iOException);
    }
}
