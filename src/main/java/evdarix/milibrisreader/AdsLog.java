package evdarix.milibrisreader;

import android.util.Log;

/**
 * The mobile ads SDK's device log.
 */
public final class AdsLog {
    private static final String TAG = "Ads";
    /** The lowest android.util.Log priority written. */
    public static int logLevel = Log.INFO;

    private AdsLog() {
    }

    public static void info(String message) {
        if (logLevel <= Log.INFO) {
            Log.i(TAG, message);
        }
    }

    public static void warn(String message, Throwable error) {
        if (logLevel <= Log.WARN) {
            Log.w(TAG, message, error);
        }
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
