package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when the data source could not be reached.
 */
public class AccessException extends IOException {
    public AccessException(String message) {
        super(message);
    }
}
