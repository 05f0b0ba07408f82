package evdarix.milibrisreader;

import android.util.Log;

/**
 * The HTTP stack's platform logger: level 4 is info, 5 a warning, anything else debug.
 */
public final class PlatformLog {
    public static final PlatformLog INSTANCE = new PlatformLog();

    private PlatformLog() {
    }

    public static void log(int level, String message, Throwable failure) {
        if (level == 5) {
            Log.w("OkHttp", message, failure);
        } else if (level == 4) {
            Log.i("OkHttp", message, failure);
        } else {
            Log.d("OkHttp", message, failure);
        }
    }
}
