package evdarix.milibrisreader;

import com.evdarix.onereader.utils.Logger;

/** The logger that LevelFilteredLogger forwards to; null drops messages. */
public final class LoggingConfig {
    public static volatile Logger delegate;

    private LoggingConfig() {
    }
}
