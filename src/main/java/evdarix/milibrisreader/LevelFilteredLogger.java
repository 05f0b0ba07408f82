/*
 * Logger whose d, e, i, v and w calls pass through to the shared LoggingConfig.delegate. A call
 * goes through only when a delegate is set and its level allows the call's level; the level given
 * to this logger's own constructor is not checked by these methods.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.utils.Logger;
import com.evdarix.onereader.utils.Logger.Level;

public final class LevelFilteredLogger extends Logger {
    public LevelFilteredLogger(Level level) {
        super(level);
    }

    /**
     * Compares enum positions, and a message passes when its level's ordinal is at least the
     * logger's. For example, a call at ordinal 3 passes a logger set to ordinal 2 but not one set
     * to ordinal 4.
     */
    public static boolean isLoggable(Logger logger, Level level) {
        return level.ordinal() >= logger.getLevel().ordinal();
    }

    @Override // com.evdarix.onereader.utils.Logger
    public final void d(String tag, String message, Throwable th) {
        // The static delegate is read once into a local, so a concurrent change can't make it null
        // between the check and the call. Each sibling method repeats this pattern with its own
        // level.
        Logger logger = LoggingConfig.delegate;
        if (logger == null) {
            return;
        }
        Logger logger2 = null;
        if (isLoggable(logger, Logger.Level.DEBUG)) {
            logger2 = logger;
        }
        if (logger2 != null) {
            logger2.d(tag, message, th);
        }
    }

    @Override // com.evdarix.onereader.utils.Logger
    public final void e(String tag, String message, Throwable th) {
        Logger logger = LoggingConfig.delegate;
        if (logger == null) {
            return;
        }
        Logger logger2 = null;
        if (isLoggable(logger, Logger.Level.ERROR)) {
            logger2 = logger;
        }
        if (logger2 != null) {
            logger2.e(tag, message, th);
        }
    }

    @Override // com.evdarix.onereader.utils.Logger
    public final void i(String tag, String message, Throwable th) {
        Logger logger = LoggingConfig.delegate;
        if (logger == null) {
            return;
        }
        Logger logger2 = null;
        if (isLoggable(logger, Logger.Level.INFO)) {
            logger2 = logger;
        }
        if (logger2 != null) {
            logger2.i(tag, message, th);
        }
    }

    @Override // com.evdarix.onereader.utils.Logger
    public final void v(String tag, String message, Throwable th) {
        Logger logger = LoggingConfig.delegate;
        if (logger == null) {
            return;
        }
        Logger logger2 = null;
        if (isLoggable(logger, Logger.Level.VERBOSE)) {
            logger2 = logger;
        }
        if (logger2 != null) {
            logger2.v(tag, message, th);
        }
    }

    @Override // com.evdarix.onereader.utils.Logger
    public final void w(String tag, String message, Throwable th) {
        Logger logger = LoggingConfig.delegate;
        if (logger == null) {
            return;
        }
        Logger logger2 = null;
        if (isLoggable(logger, Logger.Level.WARN)) {
            logger2 = logger;
        }
        if (logger2 != null) {
            logger2.w(tag, message, th);
        }
    }
}
