package evdarix.milibrisreader;

import android.util.Log;

/** Log of the in-app message display, under the tag "FIAM.Display" when that tag is loggable. */
public final class InAppLog {
    private static final String TAG = "FIAM.Display";

    private InAppLog() {
    }

    public static void debug(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
