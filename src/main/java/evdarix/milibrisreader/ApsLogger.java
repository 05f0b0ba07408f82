package evdarix.milibrisreader;

import android.util.Log;

/**
 * The ad partner SDK's device log, filtered by {@link #logLevel}.
 */
public final class ApsLogger {
    public static ApsLogLevel logLevel = ApsLogLevel.Error;

    private ApsLogger() {
    }

    public static void error(String tag, String message) {
        if (logLevel != ApsLogLevel.Off) {
            Log.e(tag, message);
        }
    }
}
