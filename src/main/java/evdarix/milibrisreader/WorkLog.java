package evdarix.milibrisreader;

import android.util.Log;

/** The background work scheduler's logger. */
public final class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
