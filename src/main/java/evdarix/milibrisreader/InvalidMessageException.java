package evdarix.milibrisreader;

import java.io.IOException;

/** Thrown when bytes being parsed are not a valid protocol-buffer message. */
public class InvalidMessageException extends IOException {
    public InvalidMessageException(String message) {
        super(message);
    }
}
