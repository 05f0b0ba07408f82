package evdarix.milibrisreader;

import java.io.IOException;

/** Raised when a media request would use cleartext HTTP and the app's network policy forbids it. */
public final class CleartextNotPermittedException extends HttpDataException {
    public CleartextNotPermittedException(int errorCode, IOException cause, String message) {
        super(errorCode, cause, message);
    }
}
