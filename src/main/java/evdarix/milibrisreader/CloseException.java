package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when closing a data source failed.
 */
public class CloseException extends IOException {
    public CloseException(String message) {
        super(message);
    }
}
