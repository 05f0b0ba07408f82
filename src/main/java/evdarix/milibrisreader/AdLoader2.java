package evdarix.milibrisreader;

import android.util.Log;

/**
 * Decides whether the tracking client may record this session, from the remote configuration it
 * was built with; its static side writes the client's log lines about its queue and
 * configuration.
 */
public final class AdLoader2 {
    private static final String TAG = "OpeClient";

    public final Object owner;

    public AdLoader2(Object owner) {
        this.owner = owner;
    }

    public AdLoader2() {
        this(null);
    }

    /** Recording is allowed once the remote configuration has been read. */
    public boolean isAllowed() {
        return this.owner instanceof RemoteConfigLoader && ((RemoteConfigLoader) this.owner).config != null;
    }

    public static void logEvictionFailure() {
        Log.w(TAG, "Could not evict expired events from the queue");
    }

    public static void logDispatchState() {
        Log.d(TAG, "Event dispatch skipped or started");
    }

    public static void logQueueIoFailure() {
        Log.w(TAG, "Could not read or write the event queue");
    }

    public static void logLoaded() {
        Log.d(TAG, "Remote configuration loaded");
    }

    public static void logFailed() {
        Log.w(TAG, "Remote configuration could not be loaded, defaults are used");
    }

    public static void logDebug() {
        Log.d(TAG, "Client set up or remote configuration requested");
    }

    public static void logWarning() {
        Log.w(TAG, "Tracking is not enabled");
    }

    public static void logError() {
        Log.e(TAG, "Visitor id could not be hashed");
    }

    public static void reportFailure() {
        Log.e(TAG, "Client construction failed");
    }
}
