package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when a stored data file (session data and session configs) cannot be read back because
 * it is corrupted; readers log it and fall back to a default.
 */
public class StoreException extends IOException {
    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public StoreException(String message) {
        super(message);
    }
}
