package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when the data read lies outside the range asked for.
 */
public class DataRangeException extends IOException {
    public DataRangeException(String message) {
        super(message);
    }
}
