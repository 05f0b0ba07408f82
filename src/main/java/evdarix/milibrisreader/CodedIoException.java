package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A data source failure with a reason code (2008: the file was not found).
 */
public class CodedIoException extends IOException {
    public final int reason;

    public CodedIoException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }
}
