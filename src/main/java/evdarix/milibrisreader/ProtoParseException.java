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

    /** The input ended in the middle of a field. */
    public static ProtoParseException truncatedMessage() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
