package evdarix.milibrisreader;

import android.util.Log;

/**
 * Static helpers that log or throw on bad arguments and states. Instances are the transport's
 * payload transformer for messages (kind 14: a message to its bytes) and its schedule callback
 * (kind 15: a failed schedule is logged).
 */
public final class LogHelper {
    public final int kind;

    public LogHelper(int kind) {
        this.kind = kind;
    }

    /** Kind 14: turns a protocol-buffer message into the bytes the transport sends. */
    public byte[] apply(Object value) {
        return ((FailureCause) value).toByteArray();
    }

    /** Kind 15: called once the event was scheduled; a failure is only logged. */
    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("LogHelper", "Event could not be scheduled", error);
        }
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A required value was null. */
    public static void reportError(String message) {
        throw new NullPointerException(message);
    }

    /** Only one of two compared items was null, which a list diff cannot handle. */
    public static void preventInstantiation() {
        throw new AssertionError();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs {@code message + who} as a warning under {@code tag}. */
    public static void warn(String message, String who, String tag) {
        Log.w(tag, message + who);
    }

    public static void logWarning(String message, String who, String tag) {
        warn(message, who, tag);
    }
}
