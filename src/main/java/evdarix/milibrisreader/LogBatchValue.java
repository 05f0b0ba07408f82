package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * A log batch whose entries are the log requests the encoder writes as its "logRequest" field.
 */
public final class LogBatchValue extends LogBatch {
    public final ArrayList logRequests;

    public LogBatchValue(ArrayList logRequests) {
        super(0, logRequests);
        this.logRequests = logRequests;
    }
}
