package evdarix.milibrisreader;

import android.util.Log;

/**
 * Small callbacks told by kind: kind 13 hears that the app instance the sessions SDK watches
 * was deleted; kind 28 is the shared response cache's handle.
 */
public final class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    /** The app instance was deleted: session data is no longer collected for it. */
    public void onDeleted(String appName, Object options) {
        Log.w("FirebaseSessions", "App instance " + appName + " deleted. Sessions library will stop collecting data.");
    }
}
