package evdarix.milibrisreader;

import android.util.Log;

/** Log lines of the audience-measurement SDK's remote config fetch. */
public final class OpeLog {
    private static final String TAG = "Ope";

    private OpeLog() {
    }

    public static void success() {
        Log.i(TAG, "Remote config fetch succeeded");
    }

    public static void failure() {
        Log.w(TAG, "Remote config fetch failed");
    }

    public static void badResponse() {
        Log.w(TAG, "Remote config fetch got a bad response");
    }
}
