package evdarix.milibrisreader;

import android.util.Log;

/** Reports errors the code meets and carries on from: to the log, with their codes. */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** An error of the given level (1: error, 2: warning) and kind, with its cause if any. */
    public static void report(int level, int kind, String message, Throwable cause) {
        Log.println(level == 2 ? Log.WARN : Log.ERROR, TAG, kind + ": " + message + (cause == null ? "" : "\n" + Log.getStackTraceString(cause)));
    }

    /** Fails on a view a binding needs and its layout lacks. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public void reportCode(int code) {
        Log.e(TAG, "Error " + code);
    }

    public void reportMessage(int code, String message) {
        Log.e(TAG, "Error " + code + ": " + message);
    }
}
