package evdarix.milibrisreader;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Map;

/**
 * The analytics the app reports to: the connector experiments log their assignments through, and
 * static helpers for the app's numbered events and for messages about unexpected states.
 */
public abstract class Analytics implements AnalyticsConnector {
    private static final String TAG = "Analytics";

    /** Sends the numbered statistics event with its parameters. */
    public static void trackEvent(Context context, int eventId, Map params) {
        Analytics2.trackEvent(context, eventId, params);
    }

    /** The same as {@link #trackEvent}. */
    public static void track(Context context, int eventId, Map params) {
        Analytics2.trackEvent(context, eventId, params);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** Reached on a state the caller cannot be in. */
    public static void fail() {
        throw new IllegalStateException();
    }

    /** Reached on input the caller does not support. */
    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    /** Told when a pending task finished; no file gives what is told then. */
    public static void notifyChanged() {
    }

    /** Told when a video frame replaced one still waiting to be drawn. */
    public static void onOutputBufferReplaced() {
        Log.w(TAG, "Output buffer replaced before it was rendered");
    }
}
