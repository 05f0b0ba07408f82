package evdarix.milibrisreader;

import android.util.Log;
import androidx.work.Logger;

/**
 * Logging of the background work and of the app: the work library's logger and tags, and plain
 * error lines.
 */
public final class AppLogger {
    private AppLogger() {
    }

    /** The logger background work writes to. */
    public static Logger get() {
        return Logger.get();
    }

    /** The tag under which background work logs the given component. */
    public static String tagWithPrefix(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
