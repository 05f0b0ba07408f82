package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when the data source is no longer there.
 */
public class UnavailableException extends IOException {
    public UnavailableException(String message) {
        super(message);
    }
}
