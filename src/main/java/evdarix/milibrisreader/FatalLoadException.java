package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A load failure that retrying cannot fix.
 */
public final class FatalLoadException extends IOException {
    public FatalLoadException(String message) {
        super(message);
    }
}
