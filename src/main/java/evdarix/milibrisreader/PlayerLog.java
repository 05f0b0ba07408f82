package evdarix.milibrisreader;

import android.util.Log;

/** Warnings of the player parts. */
public final class PlayerLog {
    private PlayerLog() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
