package evdarix.milibrisreader;

import java.io.IOException;

/** A sample's header could not be read from its source. */
public final class HeaderReadException extends IOException {
    public HeaderReadException(String message) {
        super(message);
    }
}
