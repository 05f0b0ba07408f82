package evdarix.milibrisreader;

import android.util.Log;

/**
 * Persists the crash reporter's events for their session. Like the core's non-fatal exceptions,
 * they go to the device log and nowhere else.
 */
public final class CrashEventWriter {
    public void persistEvent(Throwable exception, Thread thread, String type, NonFatalEvent event, boolean fatal) {
        Log.w("CrashReporter", type + " event for session " + event.sessionId + " on thread " + thread.getName(), exception);
    }
}
