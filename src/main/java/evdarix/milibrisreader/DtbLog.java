package evdarix.milibrisreader;

import android.util.Log;

/**
 * The ad bidding SDK's device log; messages without a tag go under "DTB".
 */
public final class DtbLog {
    private static final String TAG = "DTB";

    private DtbLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
