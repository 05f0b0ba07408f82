package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The ad SDK's logger. Static calls write to the Android log (debug lines only once logging is
 * made ready); instances are main-thread handlers that executors post their work on.
 */
public final class SdkLogger extends Handler {
    private static final String TAG = "SdkLogger";
    public static final SdkLogger INSTANCE = new SdkLogger(Looper.getMainLooper(), 0);
    private static volatile boolean debugEnabled;

    public final int kind;

    public SdkLogger(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    /** Turns debug logging on; called when the SDK is set up with logging enabled. */
    public void ensureReady() {
        debugEnabled = true;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag.isEmpty() ? TAG : tag, message);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag.isEmpty() ? TAG : tag, String.valueOf(message), error);
    }

    /** Logs a failure of the given level and category; level 1 is an error. */
    public static void log(int level, int category, String message, Throwable error) {
        if (level == 1) {
            Log.e(TAG, "[" + category + "] " + message, error);
        } else if (debugEnabled) {
            Log.w(TAG, "[" + category + "] " + message, error);
        }
    }
}
