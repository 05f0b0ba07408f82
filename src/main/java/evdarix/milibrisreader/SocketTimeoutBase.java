package evdarix.milibrisreader;

import java.io.IOException;

import okio.AsyncTimeout;

/**
 * A watchdog timeout for a socket: runs timedOut() when a read or write lasts too long, and builds
 * the exception thrown for it through timeoutException().
 */
public abstract class SocketTimeoutBase extends AsyncTimeout {
    public abstract IOException timeoutException(IOException cause);

    @Override
    protected IOException newTimeoutException(IOException cause) {
        return timeoutException(cause);
    }
}
