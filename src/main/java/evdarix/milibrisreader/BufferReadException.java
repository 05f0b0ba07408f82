package evdarix.milibrisreader;

import java.io.IOException;

/** A media sample could not be read from the buffer: the data ended early or was malformed. */
public final class BufferReadException extends IOException {
    public BufferReadException(String message) {
        super(message);
    }
}
