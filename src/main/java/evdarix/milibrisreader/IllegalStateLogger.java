package evdarix.milibrisreader;

import android.util.Log;

/**
 * Reports a state the program cannot go on from: logged when the caller carries on without the
 * missing piece, thrown when it cannot.
 */
public final class IllegalStateLogger {
    private static final String TAG = "IllegalState";

    private IllegalStateLogger() {
    }

    public static void report(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
