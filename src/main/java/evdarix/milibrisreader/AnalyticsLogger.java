package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Sends app events of the ad SDK to its analytics. Stand-in that reaches no network: events are
 * written to the log.
 */
public final class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";

    /** Logs the event of the given app with its parameters; the callback is not called back. */
    public static void send(Context context, String appId, Bundle params, PayloadBuffer callback) {
        Log.i(TAG, "event for " + appId + ": " + params);
    }
}
