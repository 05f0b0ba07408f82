/*
 * Closes a socket when its timeout expires and builds the SocketTimeoutException reported to
 * callers.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloseTimeout extends SocketTimeoutBase {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket) {
        socket.getClass();

        this.socket = socket;
    }

    /**
     * Always returns a new SocketTimeoutException with message "timeout". A non-null argument is
     * attached as its cause.
     */
    public final IOException timeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }


    @Override
    public final void timedOut() {

        Socket sock = socket;

        try {

            // Close failures are logged as warnings instead of thrown, so the timeout path itself
            // does not fail.
            sock.close();

        } catch (Exception e) {

            NetLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + sock, e);

        } catch (AssertionError assertionError) {

            // Only an AssertionError that has a cause and whose message contains "getsockname
            // failed" is logged and swallowed.
            if (assertionError.getCause() != null) {
                String detailMessage = assertionError.getMessage();
                if (detailMessage != null && StringUtils.contains(detailMessage, "getsockname failed", false)) {
                    NetLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + sock, assertionError);
                    return;
                }
            }

            // Any other AssertionError propagates unchanged.
            throw assertionError;
        }
    }
}
