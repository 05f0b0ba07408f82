package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A loader failed with an unexpected (unchecked) error.
 */
public final class UnexpectedLoaderException extends IOException {
    public UnexpectedLoaderException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
