package evdarix.milibrisreader;

import android.util.Log;

/** Debug log of the in-app message display. */
public final class Logging {
    private static final String TAG = "FIAM.Display";

    private Logging() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** Logs a pair of inset values under the given label. */
    public static void debugInsets(String label, int first, int second) {
        Log.d(TAG, label + ": (" + first + ", " + second + ")");
    }
}
