package evdarix.milibrisreader;

import java.io.IOException;

/**
 * An I/O failure while reading media data, with the numeric reason it happened (such as 2001 for
 * a failed network connection or 2007 for refused cleartext traffic).
 */
public class ReaderException extends IOException {
    public final int reason;

    public ReaderException(int reason) {
        this.reason = reason;
    }

    public ReaderException(int reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public ReaderException(int reason, Exception cause, String message) {
        super(message, cause);
        this.reason = reason;
    }
}
