package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Writing a protocol buffer message failed, for example because the output ran out of space.
 */
public final class OutputException extends IOException {
    public OutputException(String message) {
        super(message);
    }

    public OutputException(Throwable cause) {
        super(cause);
    }
}
