package evdarix.milibrisreader;

import java.io.IOException;

/** Writing a protocol-buffer message failed, e.g. because the output ran out of space. */
public class ProtoWriteException extends IOException {
    public ProtoWriteException(String message) {
        super(message);
    }

    public ProtoWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
