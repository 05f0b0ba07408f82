package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A data source failed; {@link #reason} is the playback error code (2000 and up for input and
 * output errors, 2008 for a position out of range).
 */
public class OpenException extends IOException {
    public final int reason;

    public OpenException(int reason) {
        this.reason = reason;
    }

    public OpenException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public OpenException(int reason, IOException cause) {
        super(cause);
        this.reason = reason;
    }

    public OpenException(int reason, IOException cause, String message) {
        super(message, cause);
        this.reason = reason;
    }
}
