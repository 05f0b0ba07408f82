package evdarix.milibrisreader;

import android.util.Log;

/** Log of the ad SDKs, written to the platform log under the tag "Ads" or the tag given. */
public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void logWarning(String message, Throwable error) {
        warn(message, error);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        error(message, error);
    }
}
