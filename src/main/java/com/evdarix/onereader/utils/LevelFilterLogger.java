/*
 * Gates each log call on the level of AppLogs.logger, which is read again on every call, so
 * swapping that logger changes both where messages go and the threshold they must meet. The level
 * passed to this constructor is not consulted by these checks.
 */
package com.evdarix.onereader.utils;

// Forwards to AppLogs.logger when that logger's level allows the message.
public final class LevelFilterLogger extends Logger {
    public LevelFilterLogger(Logger.Level level) {
        super(level);
    }

    public static boolean isLoggable(Logger slogger, Logger.Level level) {
        // A message passes when its level's ordinal is at least the logger's, so a DEBUG message
        // passes a DEBUG logger on equal ordinals.
        return level.ordinal() >= slogger.getLevel().ordinal();
    }

    @Override
    public final void v(String tag, String message, Throwable throwable) {
        // Reading the field once keeps the null check and the call on the same logger if it is
        // replaced meanwhile.
        Logger slogger = AppLogs.logger;
        if (slogger != null && isLoggable(slogger, Logger.Level.VERBOSE)) {
            slogger.v(tag, message, throwable);
        }
    }

    @Override
    public final void d(String tag, String message, Throwable throwable) {
        Logger slogger = AppLogs.logger;
        if (slogger != null && isLoggable(slogger, Logger.Level.DEBUG)) {
            slogger.d(tag, message, throwable);
        }
    }

    @Override
    public final void i(String tag, String message, Throwable throwable) {
        Logger slogger = AppLogs.logger;
        if (slogger != null && isLoggable(slogger, Logger.Level.INFO)) {
            slogger.i(tag, message, throwable);
        }
    }

    @Override
    public final void w(String tag, String message, Throwable throwable) {
        Logger slogger = AppLogs.logger;
        if (slogger != null && isLoggable(slogger, Logger.Level.WARN)) {
            slogger.w(tag, message, throwable);
        }
    }

    @Override
    public final void e(String tag, String message, Throwable throwable) {
        Logger slogger = AppLogs.logger;
        if (slogger != null && isLoggable(slogger, Logger.Level.ERROR)) {
            slogger.e(tag, message, throwable);
        }
    }
}
