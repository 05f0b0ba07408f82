package evdarix.milibrisreader;

import java.io.IOException;

/** Bytes that do not form a valid protocol-buffer message of the expected type. */
public class ProtoParseException extends IOException {
    /** Set when the error came from the underlying stream rather than from the bytes. */
    public boolean fromInputStream;

    public ProtoParseException(String message) {
        super(message);
    }

    public ProtoParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
