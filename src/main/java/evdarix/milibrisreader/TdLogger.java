package evdarix.milibrisreader;

import android.util.Log;

/** The log of the event tracker. */
public final class TdLogger {
    private TdLogger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
