package evdarix.milibrisreader;

import android.util.Log;

/** Writes the app's diagnostics to the system log, and raises its fatal errors. */
public final class Logger2 {
    private static final String TAG = "LeFenbelix";

    private Logger2() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Rethrows an error that cannot happen on this path, such as an I/O error on a string. */
    public static void propagate(Throwable error) {
        throw new AssertionError(error);
    }
}
