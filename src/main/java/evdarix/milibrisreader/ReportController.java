package evdarix.milibrisreader;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/** Crash report controller the start-up settings hand the cached reports to; no file gives one. */
public final class ReportController {
    public final Reporter sessionReporter = new Reporter();
    public final Worker worker = new Worker();
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();

    public void prepare() {
    }

    /** Sends the cached reports of a session. */
    public static final class Reporter {
        public void sendReports(String sessionId, Executor executor) {
        }
    }

    /** The worker whose executor reports are sent on. */
    public static final class Worker {
        public Executor executor;
    }
}
