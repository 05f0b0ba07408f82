package evdarix.milibrisreader;

import java.util.List;

/**
 * A batch of log entries sent to the logging service in one call, tagged with the version of the
 * logging configuration it was built under.
 */
public class LogBatch {
    public final int configVersion;
    public final List entries;

    public LogBatch(int configVersion, List entries) {
        this.configVersion = configVersion;
        this.entries = entries;
    }
}
