package evdarix.milibrisreader;

import android.util.Log;

/**
 * The recommendation SDK's log: writes to the Android log the messages at or above logLevel (an
 * android.util.Log priority), which the SDK's settings change.
 */
public final class AppLog {
    public static int logLevel = Log.ERROR;
    /** When set, the level can never be made less verbose than debug. */
    public static boolean limitLogLevel;

    private AppLog() {
    }

    private static void print(int priority, String tag, String message, Throwable throwable) {
        if (priority < logLevel) {
            return;
        }
        Log.println(priority, tag, throwable != null ? message + '\n' + Log.getStackTraceString(throwable) : String.valueOf(message));
    }

    public static void d(String tag, String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    public static void w(String tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void e(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        print(Log.ERROR, tag, message, throwable);
    }

    public static void log(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void logError(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        print(Log.ERROR, tag, message, throwable);
    }
}
