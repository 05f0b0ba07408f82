package evdarix.milibrisreader;

import android.util.Log;

/**
 * The crash reporter's core: its worker threads, and the recording of non-fatal exceptions, which
 * go to the device log and nowhere else.
 */
public class CrashReporterCore {
    public final Workers workers = new Workers();
    /** When the reporter started, in milliseconds; log lines carry the time since. */
    public final long startTime = System.currentTimeMillis();

    /** Writes a non-fatal exception to the log. Runs on the common worker. */
    public void recordException(Throwable throwable) {
        Log.w("CrashReporter", "non-fatal exception", throwable);
    }

    /** Writes one log line, stamped with the milliseconds since the reporter started. */
    public void writeLog(long elapsed, String message) {
        Log.d("CrashReporter", elapsed + " " + message);
    }

    /** Writes an uncaught exception, its thread and time to the log. Runs on the common worker. */
    public void recordFatal(long timestamp, Thread thread, Throwable throwable) {
        Log.e("CrashReporter", "fatal exception at " + timestamp + " on thread " + thread.getName(), throwable);
    }

    /** The reporter's worker threads; common and commonWorker are the same one. */
    public static final class Workers {
        public final BackgroundWorker common = new BackgroundWorker();
        public final BackgroundWorker commonWorker = common;
    }
}
