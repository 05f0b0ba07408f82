package evdarix.milibrisreader;

import android.content.Context;
import android.util.Log;

/**
 * The ad partner SDK's event log. Events stay on the device: they are written to the device log.
 */
public final class ApsLog {
    public static Context context;
    public static String sdkVersion;

    private ApsLog() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Severity 1 is fatal, anything else a warning; type 1 is an exception, 2 a plain log. */
    public static void log(int severity, int type, String message, Throwable error) {
        String tag = type == 1 ? "APSException" : "APSLog";
        if (severity == 1) {
            Log.e(tag, message, error);
        } else {
            Log.w(tag, message, error);
        }
    }
}
