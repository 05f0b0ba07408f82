package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Thrown when the data source itself failed while closing.
 */
public class SourceException extends IOException {
    public SourceException(String message) {
        super(message);
    }
}
